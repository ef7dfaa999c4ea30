/*
 * Builds the Wi-Fi list adapter and attaches it to the fragment's RecyclerView with a linear
 * layout and a decoration. Tapping a row connects to that row's ScanResult. Tapping a row's more
 * icon opens an option dialog: choices 1 and 2 connect, choice 3 opens the detail screen, and any
 * other choice does nothing. The fragment's view, context and activity must exist when these run.
 */
package a.lucky4u.earn.wifimoney.ui.index

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.adapter.WifiListAdapter
import a.lucky4u.earn.wifimoney.ui.dialog.WifiOptionDialog
import a.lucky4u.earn.wifimoney.ui.view.recyclerview.WifiListDecorator
import android.net.wifi.ScanResult
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import org.freeman.coffee.utils.DensityUtils

internal class WifiAdapterInitializer(private val fragment: IndexFragment) : () -> WifiListAdapter {
    override fun invoke(): WifiListAdapter {
        val adapter = WifiListAdapter()
        fragment.view!!.findViewById<RecyclerView>(R.id.rvWifiList).adapter = adapter
        fragment.view!!.findViewById<RecyclerView>(R.id.rvWifiList).layoutManager = LinearLayoutManager(fragment.context)
        // The decorator gets the adapter plus 0.5 dp and 16 dp converted to pixels. On a screen
        // with a density of 3, for example, these come to about 1.5 and 48 pixels before
        // DensityUtils rounds them.
        fragment.view!!.findViewById<RecyclerView>(R.id.rvWifiList).addItemDecoration(WifiListDecorator(fragment.context!!, adapter, DensityUtils.dp2px(fragment.context!!, 0.5f), DensityUtils.dp2px(fragment.context!!, 16f)))
        adapter.setOnItemClickListener { baseAdapter, _, position ->
            val result = baseAdapter.data[position] as ScanResult
            fragment.connectWifi(result)
        }
        adapter.setOnItemChildClickListener { baseAdapter, view, position ->
            when (view.id) {
                R.id.ivMore -> {
                    // The item is read when the dialog opens, so a rescan meanwhile does not change it.
                    val result = baseAdapter.data[position] as ScanResult
                    WifiOptionDialog(fragment.activity!!) {
                        when (it) {
                            1, 2 -> {
                                fragment.connectWifi(result)
                            }
                            3 -> {
                                val bundle = Bundle()
                                // ScanResult is Parcelable, so the whole scan result travels to
                                // WifiDetailActivity under the key "data".
                                bundle.putParcelable("data", result)
                                fragment.openActivity(WifiDetailActivity::class.java,bundle)
                            }
                        }
                    }.show()
                }
            }

        }
        return adapter
    }
}
