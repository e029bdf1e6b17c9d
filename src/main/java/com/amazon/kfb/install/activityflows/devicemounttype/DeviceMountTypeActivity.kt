/*
 * Shows a list of device mount types and returns the chosen one to the caller as the
 * "device_mount_type" result extra. A tap goes from the adapter to the view model, which emits
 * events that are observed here. A non-metal box finishes the screen at once. A metal box first
 * launches the close call box screen and is only confirmed when that screen returns RESULT_OK. The
 * view model requires a "job" entry in its SavedStateHandle, and createIntent puts the "job"
 * extra.
 */
package com.amazon.kfb.install.activityflows.devicemounttype

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.activityflows.devicemounttype.closebox.CloseCallBoxActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityDeviceMountTypeBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DeviceMountTypeActivity :
    LeoAbstractXmlBaseActivity<ActivityDeviceMountTypeBinding>() {

    override val logTag = "DeviceMountTypeActivity"

    override val layoutId = R.layout.activity_device_mount_type
    /**
     * Created lazily by Koin with the intent extras as its parameter, falling back to an empty
     * Bundle when the intent has none.
     */
    override val viewModel: DeviceMountTypeViewModel by viewModel(parameters = { parametersOf(intent?.extras ?: Bundle()) })

    override fun getMenuResId(): Int? = R.menu.menu_icon_close

    /**
     * The lambda reads viewModel only when it runs, so building the adapter here does not create
     * the view model.
     */
    private val adapter = DeviceMountTypeItemAdapter { mountType ->
        viewModel.selectMountType(mountType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        setupRecyclerView()
        observeViewModel()
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar
        setUpToolbar(toolbar, getString(R.string.final_steps))
    }

    /**
     * The item list is fixed, with one entry per DeviceMountType value, so it is set once and
     * never refreshed.
     */
    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        adapter.setItems(viewModel.items)
    }

    private fun observeViewModel() {
        viewModel.events.observe(this) { event ->
            event.getEventIfNotHandled()?.let {
                // The when covers both subclasses of the sealed event, so every event that has not
                // yet been handled leads to either a navigation or a finish.
                when (it) {
                    is DeviceMountTypeEvent.NavigateToCloseCallBox ->
                        resultLauncher.launch(
                            CloseCallBoxActivity.createIntent(this, it.job)
                        )

                    is DeviceMountTypeEvent.Done -> {
                        // The enum goes into the extra as a Serializable, and the caller reads it
                        // under the same key.
                        setResult(RESULT_OK, Intent().apply {
                            putExtra("device_mount_type", it.deviceMountType)
                        })
                        finish()
                    }
                }
            }
        }
    }

    /**
     * This is registered as a property initializer so it exists before the activity starts. The
     * fixed request code routes results through the shared onActivityResultReceived.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onActivityResultReceived(DEVICE_MOUNT_TYPE_ACTIVITY_REQUEST_CODE, result.resultCode, result.data)
    }

    /**
     * RESULT_OK means the close call box step succeeded, so the remembered metal box choice
     * becomes Done. RESULT_CLOSE finishes without setResult, so the caller gets RESULT_CANCELED.
     * Any other code, such as a back press, leaves the list open for another choice.
     */
    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResultReceived(requestCode, resultCode, data)

        if (requestCode == DEVICE_MOUNT_TYPE_ACTIVITY_REQUEST_CODE) {
            when (resultCode) {
                RESULT_OK -> viewModel.confirmSelection()
                RESULT_CLOSE -> finish()
            }
        }
    }

    companion object {
        /**
         * Only tags results from resultLauncher so the check below can tell them apart from other
         * results.
         */
        private const val DEVICE_MOUNT_TYPE_ACTIVITY_REQUEST_CODE = 10847
        /**
         * A result code from the close call box screen that ends this flow too.
         */
        private const val RESULT_CLOSE = 2

        fun createIntent(context: Context, job: Job): Intent {
            return Intent(context, DeviceMountTypeActivity::class.java).also {
                it.putExtra("job", job)
            }
        }
    }
}
