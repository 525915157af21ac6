/*
 * Shows a photo from the path in its arguments and, once the image view hands over its bitmap, has
 * the presenter recognise text and draws one OcrGraphic per block in an overlay sized to that
 * bitmap. Tapping the image toggles the overlay, and the retake button forwards to the host
 * activity, which must implement OcrView. The retake button is hidden unless the take_photo flag
 * is set. An ImageEvent from EventBus re-applies the image drawable at once while resumed,
 * otherwise it is kept until the next onResume.
 */
package com.garmedor.translate.feature.ocr.fragment

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.android.gms.vision.text.TextBlock
import language.translate.stylish.text.R
import com.garmedor.translate.feature.ocr.OcrGraphic
import com.garmedor.translate.feature.ocr.OcrView
import com.garmedor.translate.mvp.BaseFragmentTemp
import com.garmedor.translate.view.GraphicOverlay
import com.garmedor.translate.view.ImageViewCallBack

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import event.ImageEvent

class TransPhotoFragment : BaseFragmentTemp<TextRecognitionPresenter>(), TextRecognitionView{

    companion object {
        const val PATH: String = "path"
        /**
         * This must match the presenter's own TAKE_PHOTO string, because isTakingPhoto reads the
         * flag stored under this key.
         */
        const val TAKE_PHOTO: String = "take_photo"

        /**
         * The values are put into a fresh Bundle, so adding keys to param later does not change
         * the fragment's arguments.
         */
        fun newInstance(param: Bundle): TransPhotoFragment {
            val actParam = Bundle()
            actParam.putAll(param)
            return TransPhotoFragment().apply {
                arguments = actParam
            }
        }
    }

    private var mGraphicOverlay: GraphicOverlay<OcrGraphic>? = null

    /**
     * Tracks the overlay's visibility and starts true because the overlay starts visible.
     */
    private var showTransLayer = true

    /**
     * true only between onResume and onPause; handleEvent uses it to act now or defer.
     */
    private var onResult = false
    /**
     * Holds at most one deferred action; a newer event replaces an older one.
     */
    private var resumePending: Runnable? = null

    override fun getLayoutResId(): Int = R.layout.fragment_transphoto

    override fun findViews() {
        mGraphicOverlay = requireView().findViewById(R.id.graphicOverlay)
    }

    override fun setListeners() {
        // The cast throws if the host activity does not implement OcrView.
        requireView().findViewById<ImageView>(R.id.iv_take_photo).setOnClickListener {
            (currentActivity as OcrView).onReTake()
        }
        requireView().findViewById<ImageViewCallBack>(R.id.iv_image).setOnClickListener {
            if (showTransLayer){
                mGraphicOverlay?.visibility = View.INVISIBLE
                showTransLayer = false
            }else{
                mGraphicOverlay?.visibility = View.VISIBLE
                showTransLayer = true
            }
        }
    }

    override fun setupViews() {
        // Source info and clear come before resizing and recognition, so old graphics vanish and
        // new ones map onto this bitmap's size with no rotation.
        requireView().findViewById<ImageViewCallBack>(R.id.iv_image).setCallBack {
            mGraphicOverlay?.setSourceInfo(it.width,it.height,0)
            mGraphicOverlay?.clear()
            setGraphicOverlaySize(it.width, it.height)
            presenter.recognizeText(it)
        }
        // PATH must be present as a String, or the cast throws.
        Glide.with(currentActivity).load(bundle.get(PATH) as String).into(
            requireView().findViewById<ImageViewCallBack>(R.id.iv_image))
        // Hide take photo button
        if (!presenter.isTakingPhoto()) {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            requireView().findViewById<ImageView>(R.id.iv_take_photo).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.tv_take_text).visibility = View.INVISIBLE
        }
    }

    override fun createPresenter(): TextRecognitionPresenter = TextRecognitionPresenter(this)

    /**
     * Copies the bitmap size into the overlay's layout params; assigning them back makes the
     * overlay lay out again at that size.
     */
    private fun setGraphicOverlaySize(width: Int, height: Int) {
        val params = mGraphicOverlay?.layoutParams
        params?.width = width
        params?.height = height
        mGraphicOverlay?.layoutParams = params
    }

    override fun showTexts(detections: SparseArray<TextBlock>) {
        // The overlay is cleared here too, so each call shows only the blocks from this detection.
        mGraphicOverlay?.clear()
        for (i in 0 until detections.size()) {
            val textBlock: TextBlock = detections.valueAt(i)
            Log.e("TAG", "showTexts: ${textBlock.value} ${textBlock.boundingBox}")
            // The overlay is found again by id; it is the same view held in mGraphicOverlay.
            val ocrGraphic: OcrGraphic = OcrGraphic(currentActivity,
                requireView().findViewById(R.id.graphicOverlay), textBlock)
            mGraphicOverlay?.add(ocrGraphic)
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(event: ImageEvent){
        if (onResult){
            requireView().findViewById<ImageViewCallBack>(R.id.iv_image).reOnSetImageDrawable()
        }else{
            resumePending = Runnable{
                requireView().findViewById<ImageViewCallBack>(R.id.iv_image).reOnSetImageDrawable()
            }
        }
    }

    override fun onAttach(context: Activity) {
        super.onAttach(context)
        // Registration in onAttach pairs with unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        onResult = false
    }

    override fun onResume() {
        super.onResume()
        onResult = true
        // The pending action runs after onResult is set, then is cleared so it runs only once.
        resumePending?.run()
        resumePending = null
    }
}
