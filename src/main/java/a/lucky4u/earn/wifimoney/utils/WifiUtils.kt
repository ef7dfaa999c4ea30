package a.lucky4u.earn.wifimoney.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import com.eltetix.common.utils.CommonHelper

/** Wi-Fi scanning and connecting. */
@Suppress("DEPRECATION")
@SuppressLint("MissingPermission")
object WifiUtils {

    enum class WifiCipherType { WIFI_CIPHER_WEP, WIFI_CIPHER_WPA, WIFI_CIPHER_NO_PASS }

    val mWifiManager: WifiManager
        get() = CommonHelper.getContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /** The signal in bars: 2 (weak) to 5 (full), 1 for next to none. */
    fun getNetworkWifiLevel(scanResult: ScanResult): Int = WifiManager.calculateSignalLevel(scanResult.level, 5) + 1

    fun getCipherType(capabilities: String): WifiCipherType = when {
        capabilities.contains("WEP") -> WifiCipherType.WIFI_CIPHER_WEP
        capabilities.contains("PSK") || capabilities.contains("WPA") || capabilities.contains("SAE") -> WifiCipherType.WIFI_CIPHER_WPA
        else -> WifiCipherType.WIFI_CIPHER_NO_PASS
    }

    fun createWifiConfig(ssid: String, password: String, type: WifiCipherType): WifiConfiguration {
        val config = WifiConfiguration()
        config.SSID = "\"" + ssid + "\""
        when (type) {
            WifiCipherType.WIFI_CIPHER_NO_PASS -> config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            WifiCipherType.WIFI_CIPHER_WEP -> {
                config.wepKeys[0] = "\"" + password + "\""
                config.wepTxKeyIndex = 0
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED)
            }
            WifiCipherType.WIFI_CIPHER_WPA -> {
                config.preSharedKey = "\"" + password + "\""
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
            }
        }
        return config
    }

    /** Turns off the saved networks other than the one of scanResult, so the device joins that one. */
    fun disableOtherNetwork(scanResult: ScanResult?) {
        mWifiManager.configuredNetworks?.forEach {
            if (it.SSID != "\"" + scanResult?.SSID + "\"") mWifiManager.disableNetwork(it.networkId)
        }
    }

    /**
     * Joins the network named ssid among the scan results: a saved one, or an open one; callback gets whether the
     * join was started, and false for a locked network that is not saved (a password is needed).
     */
    fun connectWifi(context: Context, list: List<ScanResult>, ssid: String, callback: (Boolean, ScanResult) -> Unit) {
        val scanResult = list.firstOrNull { it.SSID == ssid } ?: return
        val saved = mWifiManager.configuredNetworks?.firstOrNull { it.SSID == "\"" + ssid + "\"" }
        val netId = when {
            saved != null -> saved.networkId
            getCipherType(scanResult.capabilities) == WifiCipherType.WIFI_CIPHER_NO_PASS ->
                mWifiManager.addNetwork(createWifiConfig(ssid, "", WifiCipherType.WIFI_CIPHER_NO_PASS))
            else -> -1
        }
        if (netId != -1) disableOtherNetwork(scanResult)
        callback(netId != -1 && mWifiManager.enableNetwork(netId, true), scanResult)
    }

    /** Turns Wi-Fi on; onFail when the app may not (Android 10 on): the caller opens the settings. */
    fun openWifi(onFail: () -> Unit) {
        if (!mWifiManager.setWifiEnabled(true)) onFail()
    }

    fun startScantWifi(): Boolean = mWifiManager.startScan()
}
