/*
 * Builds the Wi-Fi list adapter and wires it into the fragment's list view. It sets a vertical
 * linear layout and a divider decoration. Tapping a row connects to that network, and the row's
 * more icon opens an options dialog. It must be invoked only once the fragment's view and context
 * exist, because both are dereferenced with !!.
 */
package a.lucky4u.earn.wifimoney.ui.simple

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.adapter.WifiListAdapter
import a.lucky4u.earn.wifimoney.ui.dialog.WifiOptionDialog
import a.lucky4u.earn.wifimoney.ui.index.WifiDetailActivity
import a.lucky4u.earn.wifimoney.ui.view.recyclerview.WifiListDecorator
import android.net.wifi.ScanResult
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import org.freeman.coffee.utils.DensityUtils

internal class WifiAdapterInitializeredAction constructor(private val fragment: IndexSimpleFragment) : () -> WifiListAdapter {

    override operator fun invoke(): WifiListAdapter {
        val adapter = WifiListAdapter()
        fragment.view!!.findViewById<RecyclerView>(R.id.rvWifiList).adapter = adapter
        fragment.view!!.findViewById<RecyclerView>(R.id.rvWifiList).layoutManager = LinearLayoutManager(fragment.context)
        // The decorator receives 0.5dp and 16dp, each converted to pixels for the current screen
        // density.
        fragment.view!!.findViewById<RecyclerView>(R.id.rvWifiList).addItemDecoration(WifiListDecorator(fragment.context!!, adapter, DensityUtils.dp2px(fragment.context!!, 0.5F), DensityUtils.dp2px(fragment.context!!, 16F)))
        // The lambda's adapter parameter shadows the outer one. Items are cast to ScanResult, so
        // the adapter's data must hold only ScanResult objects.
        adapter.setOnItemClickListener { adapter, view, position ->
            fragment.connectWifi(adapter.data[position] as ScanResult)
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ivMore -> {
                    val scanResult = adapter.data[position] as ScanResult
                    // Requires the fragment to be attached to an activity, since activity is
                    // dereferenced with !!.
                    WifiOptionDialog(fragment.activity!!) {
                        // options 1 and 2 reconnect, option 3 opens the detail page
                        when (it) {
                            1 -> {
                                fragment.connectWifi(scanResult)
                            }
                            2 -> {
                                fragment.connectWifi(scanResult)
                            }
                            3 -> {
                                // ScanResult is Parcelable, so it is passed whole under the key
                                // "data" for the detail screen to read.
                                fragment.openActivity(WifiDetailActivity::class.java, Bundle().apply {
                                    putParcelable("data", scanResult)
                                })
                            }
                        }
                    }.show()
                }
            }
        }
        return adapter
    }
}
