/*
 * Turns text typed into the field into a list of styled variants, one row per string produced by
 * the letter, number or symbol splitter, and shows them through WordArtAdapter. Tab taps and every
 * text change rebuild the list with createData and hand it to the adapter with setData; when the
 * field is empty, each tab uses its own sample text instead. Tapping a row stores its position and
 * tab type in TranslateApp. The header icon toggles floating translation: it needs the overlay
 * permission and the text recognition service, and it is kept in step with EventBus open/close
 * events and local broadcasts. The fragment also moves the input box above the soft keyboard and
 * shows a native ad to non-VIP users, retrying on resume if the ad failed to load.
 */
package com.garmedor.translate.feature.main

import app.analytics.DataAnalysisHelper
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.anythink.nativead.api.ATNativeAdView
import com.garmedor.translate.TranslateApp
import com.garmedor.translate.feature.search.ClearableEditText
import com.garmedor.translate.feature.userguide.AuthorityGuideDialog
import com.garmedor.translate.mvp.BaseFragmentTemp
import com.renrofen.textstyle.adapter.OnItemButtonClickListener
import com.renrofen.textstyle.adapter.OnItemClickListener
import com.renrofen.textstyle.adapter.WordArtAdapter
import com.zk.libthirdsdk.utils.DebugLogger
import ads.AdListener
import com.zk.libthirdsdk.ads.ZkAdsManager
import app.translate.TranslateConfig
import event.CloseBallEvent
import event.OpenBallEvent
import event.SyncStatusEvent
import com.garmedor.translate.floatball.FloatBallHelper
import app.popup.ClipboardUtils
import app.popup.KeyboardPopup
import app.popup.TextSelectionCallback
import app.popup.VipUtils
import language.translate.stylish.text.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.permission.PermissionHelper
import com.zk.libthirdsdk.utils.EventTracker
import wordart.NumberSplitter
import wordart.SymbolSplitter
import wordart.WordResult
import wordart.WordSplitter

/**
 * The adapter's row click, row button and copy callbacks all arrive here, because initWordArt
 * registers this fragment as both adapter listeners.
 */
class ArtWordFragment() : BaseFragmentTemp<MainPresenter>(), MainView, OnItemClickListener, View.OnClickListener,
    OnItemButtonClickListener {

    companion object {
        /**
         * TranslateConfig flag key; the toggle sets it right after showing ArtWordDialog for the
         * first time, so later taps skip the dialog and toggle at once.
         */
        const val ARTWORD_DIALOG = "artWord_dialog"

        @JvmStatic
        fun newInstance(): ArtWordFragment {
            return ArtWordFragment()
        }
    }

    /**
     * Header toggle icon. Every path that changes the float flag sets it to icon_martian_close
     * when translation is enabled and to icon_martian_open when it is disabled.
     */
    private var check_artWord: ImageView? = null

    /**
     * 编辑框
     */
    private var et_editText: ClearableEditText? = null
    private var isOpenPermissions = false

    private var iv_inputType: TextView? = null

    /**
     * 展示列表
     */
    private var mRecyclerView: RecyclerView? = null
    private var newResult: WordResult? = null

    /**
     * 富文本适配器
     */
    private var wordArtAdapter: WordArtAdapter? = null

    /**
     * 分割后的数据
     */
    private var mData: ArrayList<WordArtAdapter.WordArtBean> = ArrayList()

    /**
     * 单选按钮组
     */
    private var radioGroup: RadioGroup? = null

    /**
     * The three rb_* containers take the tab clicks; the matching tv_* labels are restyled by
     * handleWordArtTabChange to show which tab is active.
     */
    private var rb_latter: LinearLayout? = null
    private var rb_number: LinearLayout? = null
    private var rb_symbol: LinearLayout? = null
    private var tv_latter: TextView? = null
    private var tv_number: TextView? = null
    private var tv_symbol: TextView? = null

    /**
     * Set by the native ad callbacks; onResume only calls loadBanner again while this is true.
     */
    private var nativeLoadFailed = false
    /**
     * Kept so that onDestroyView can dismiss the popup before the view it moves is gone.
     */
    private var keyboardPopup: KeyboardPopup? = null
    override fun getLayoutResId(): Int {
        return R.layout.fragment_art_word
    }

    override fun createPresenter(): MainPresenter {
        return MainPresenter(this)
    }

    /**
     * Registers the float-ball receiver and attaches the keyboard popup. Any exception is only
     * printed, in which case keyboardPopup stays null and the input box never moves.
     */
    override fun setupViews() {
        try {
            registerFloatBallBroadcast()
            val keyboardPopup = KeyboardPopup(currentActivity)
            keyboardPopup.listener = object : KeyboardPopup.KeyboardListener {
                override fun onKeyboardHeightChanged(height: Int, state: Int) {
                }

                // Any exception here is swallowed; for example, requireView throws once the
                // fragment has no view.
                override fun onKeyboardVisibilityChanged(visible: Boolean, height: Int) {
                    try {
                        if (requireView().findViewById<FrameLayout>(R.id.content_art_input) != null) {
                            if (visible) {
                                // Lifts the input box by the keyboard height, less 47dp. Example:
                                // with height 800px and a density of 2.0, 47dp is 94px, so
                                // translationY becomes -706px.
                                requireView().findViewById<FrameLayout>(R.id.content_art_input)
                                    .setTranslationY(
                                        (-height + TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP, 47F,
                                            currentActivity.resources.displayMetrics
                                        ))
                                    )
                            } else {
                                // When the keyboard hides, the box returns to its layout position.
                                requireView().findViewById<FrameLayout>(R.id.content_art_input)
                                    .setTranslationY(
                                        0F
                                    )
                            }
                        }
                    } catch (e: Throwable) {

                    }
                }
            }
            keyboardPopup.showInActivity(currentActivity)
            this.keyboardPopup = keyboardPopup
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun findViews() {
        // view!! throws if the view does not exist yet. The list and widgets are built before
        // loadBanner, which also reads views through requireView.
        initWordArt(view!!)
        loadBanner()
    }

    override fun setListeners() {
    }

    /**
     * Left empty; the tab containers use their own lambdas rather than this listener.
     */
    override fun onClick(v: View?) {

    }

    /**
     * 更新列表数据
     */
    private fun createData(index: Int, inputText: String = ""): ArrayList<WordArtAdapter.WordArtBean> {
        // Chooses the splitter for the tab type and feeds it the input, or that tab's sample text
        // when the input is empty. An unknown type gives null, and the method then returns an
        // empty list.
        val result: ArrayList<String>? = when (index) {
            TYPE_WORD -> {
                WordSplitter.split(if (TextUtils.isEmpty(inputText)) "abcdefghigk" else inputText) as ArrayList<String>
            }

            TYPE_NUMBER -> {
                NumberSplitter.split(if (TextUtils.isEmpty(inputText)) "0123456987" else inputText)
            }

            TYPE_OTHER -> {
                SymbolSplitter.split(if (TextUtils.isEmpty(inputText)) "NAME" else inputText)
            }

            else -> {
                null
            }
        }

        // Each split string becomes one row, in splitter order. A new list is returned every time,
        // so callers replace mData rather than change the list the adapter already holds.
        val list: ArrayList<WordArtAdapter.WordArtBean> = ArrayList()
        result?.let {
            for (charText in result) {
                list.add(WordArtAdapter.WordArtBean(charText))
            }
        }

        return list;
    }


    /**
     * Records the tapped row and the active tab, both here and in TranslateApp. Later rebuilds
     * mark positionCurrent as selected again only while the same tab is active. On the letters tab
     * the show-text-color flag is also cleared.
     */
    override fun onItemClick(position: Int) {
        this.positionCurrent = position
        this.typeCurrent = getTabIndex()
        TranslateApp.setCurrentPosition(position)
        TranslateApp.setCurrentType(typeCurrent)
        if (typeCurrent == TYPE_WORD) {
            TranslateApp.setShowTextColor(false)
        }
    }

    /**
     * Same bookkeeping as onItemClick, for the row's button.
     */
    override fun onItemButtonClick(position: Int) {
        this.positionCurrent = position
        this.typeCurrent = getTabIndex()
        TranslateApp.setCurrentPosition(position)
        TranslateApp.setCurrentType(typeCurrent)
        if (typeCurrent == TYPE_WORD) {
            TranslateApp.setShowTextColor(false)
        }
    }

    /**
     * Logs the copy event, then puts the row's text on the clipboard; copyText is passed on
     * unchanged, even if null.
     */
    override fun onItemCopyClick(copyText: String?) {
        EventTracker.onEvent("apptrans_26")
        ClipboardUtils.copyToClipboard(activity, copyText)
    }

    /**
     * Tab type codes shared by createData, getTabIndex and TranslateApp.setCurrentType; they start
     * at 2, so the check for type 1 in onTextChanged never matches any value getTabIndex returns.
     */
    private val TYPE_WORD = 2
    private val TYPE_NUMBER = 3
    private val TYPE_OTHER = 4

    /**
     * 当前选中
     */
    private var positionCurrent = 0
    /**
     * Starts as TYPE_WORD, matching the letters tab that initWordArt shows first with row 0
     * selected.
     */
    private var typeCurrent: Int = TYPE_WORD

    /**
     * Tab state. The click listeners set exactly one of these to true; getTabIndex checks them in
     * the order letters, numbers, symbols.
     */
    private var rb_latterIsSelected = true
    private var rb_numberIsSelected = false
    private var rb_symbolIsSelected = false

    /**
     * Maps the flags to a type code; if no flag is set, it falls back to TYPE_WORD.
     */
    private fun getTabIndex(): Int {
        if (rb_latterIsSelected) {
            return TYPE_WORD;

        } else if (rb_numberIsSelected) {
            return TYPE_NUMBER
        } else if (rb_symbolIsSelected) {
            return TYPE_OTHER
        }
        return TYPE_WORD
    }

    /**
     * id is the clicked container's view id, and ids other than the three tabs are ignored. The
     * callers set the selection flags first, because setText("") here runs the TextWatcher, which
     * reads getTabIndex.
     */
    fun handleWordArtTabChange(id: Int) {
        when (id) {
            R.id.rb_latter -> {

                //选中字母

                EventTracker.onEvent("apptrans_24")

                et_editText?.setText("")
                et_editText?.hint = getString(R.string.please_enter_english_words_sentences)


                this.mData = createData(TYPE_WORD)

                // Re-selects the stored row only if it was tapped on this tab and is still in
                // range. Example: row 3 tapped on letters, then the numbers tab is opened:
                // typeCurrent is TYPE_WORD, not TYPE_NUMBER, so no row is marked.
                if (typeCurrent == TYPE_WORD && mData.size > positionCurrent) {
                    mData[positionCurrent].setSelected(true)
                }
                wordArtAdapter?.setData(this.mData)
                // The active tab label turns text_color_00b779 and bold; the other two labels turn
                // text_color_666666 with normal weight.
                this.tv_latter?.setTextColor(resources.getColor(R.color.text_color_00b779))
                this.tv_latter?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                this.tv_number?.setTextColor(resources.getColor(R.color.text_color_666666))
                this.tv_number?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                this.tv_symbol?.setTextColor(resources.getColor(R.color.text_color_666666))
                this.tv_symbol?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))

            }

            R.id.rb_number -> {//选中数字


                EventTracker.onEvent("apptrans_23")


                et_editText?.setText("")
                et_editText?.hint = getString(R.string.please_enter_number)

                this.mData = createData(TYPE_NUMBER)
                if (typeCurrent == TYPE_NUMBER && mData.size > positionCurrent) {
                    mData[positionCurrent].setSelected(true)
                }
                wordArtAdapter?.setData(this.mData)
                this.tv_latter?.setTextColor(resources.getColor(R.color.text_color_666666))
                this.tv_latter?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                this.tv_number?.setTextColor(resources.getColor(R.color.text_color_00b779))
                this.tv_number?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                this.tv_symbol?.setTextColor(resources.getColor(R.color.text_color_666666))
                this.tv_symbol?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))

            }

            R.id.rb_symbol -> {//选中符号


                EventTracker.onEvent("apptrans_25")

                et_editText?.setText("")
                et_editText?.hint = getString(R.string.anything_can_be_entered)

                this.mData = createData(TYPE_OTHER)
                if (typeCurrent == TYPE_OTHER && mData.size > positionCurrent) {
                    mData[positionCurrent].setSelected(true)
                }
                wordArtAdapter?.setData(this.mData)
                this.tv_latter?.setTextColor(resources.getColor(R.color.text_color_666666))
                this.tv_latter?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                this.tv_number?.setTextColor(resources.getColor(R.color.text_color_666666))
                this.tv_number?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                this.tv_symbol?.setTextColor(resources.getColor(R.color.text_color_00b779))
                this.tv_symbol?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))

            }
        }
    }

    /**
     * 初始化数据和页面
     */
    fun initWordArt(view: View) {

        newResult = WordResult(context, typeCurrent)

        et_editText = view.findViewById<ClearableEditText>(R.id.et_editText)
        // Taps on the field are only tracked; they do not change the list.
        et_editText?.setOnClickListener {
            DataAnalysisHelper.onInputClick()
            EventTracker.onEvent("apptrans_27")
        }

        // Replaces the default text selection action mode with TextSelectionCallback for this
        // field.
        et_editText?.setCustomSelectionActionModeCallback(
            TextSelectionCallback(view.context, et_editText)
        )

        et_editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Reads the whole field rather than s, so each keystroke rebuilds the full list from
            // the current text, or from the tab's sample text when the field is empty.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {


                var inputText = et_editText?.text.toString();
                if (TextUtils.isEmpty(inputText)) {
                    if (getTabIndex() == 1) {
                        inputText = "preview text";
                    } else if (getTabIndex() == TYPE_WORD) {
                        inputText = "abcdefghigk";
                    } else if (getTabIndex() == TYPE_NUMBER) {
                        inputText = "0123456987";
                    } else if (getTabIndex() == TYPE_OTHER) {
                        inputText = "NAME";
                    }
                }

                mData = createData(getTabIndex(), inputText)
                // Same rule as in handleWordArtTabChange: the row is re-marked only for the tab it
                // was tapped on, and only while the index is in range.
                if (typeCurrent == getTabIndex() && mData.size > positionCurrent) {
                    mData[positionCurrent].setSelected(true)
                }
                wordArtAdapter?.setData(mData)
            }

            override fun afterTextChanged(s: Editable) {
            }

        })
        iv_inputType = view.findViewById(R.id.iv_inputType)
        // The first list is always the letters sample with row 0 selected; this matches
        // positionCurrent's default of 0.
        mData = createData(TYPE_WORD)
        if (mData.size > 0) {
            mData[0].setSelected(true)
        }

        // The adapter starts with this list; later rebuilds give it new lists through setData.
        wordArtAdapter = WordArtAdapter(view.context, mData)
        wordArtAdapter?.setOnItemClickListener(this);
        wordArtAdapter?.setOnItemButtonClickListener(this);

        mRecyclerView = view.findViewById(R.id.xRecyclerView)
        mRecyclerView?.setLayoutManager(LinearLayoutManager(view.context))
        mRecyclerView?.setAdapter(wordArtAdapter)

        rb_latter = view.findViewById(R.id.rb_latter)
        rb_number = view.findViewById(R.id.rb_number)
        rb_symbol = view.findViewById(R.id.rb_symbol)
        tv_latter = view.findViewById(R.id.tv_latter)
        tv_number = view.findViewById(R.id.tv_number)
        tv_symbol = view.findViewById(R.id.tv_symbol)

        check_artWord = view.findViewById(R.id.check_artWord)
        // Marks the letters tab as active to match the initial data. The other two flags are not
        // reset here.
        rb_latterIsSelected = true
        // Each tab listener sets all three flags before calling the handler, so getTabIndex
        // already returns the new tab when the watcher runs.
        rb_latter?.setOnClickListener {
            rb_latterIsSelected = true
            rb_numberIsSelected = false
            rb_symbolIsSelected = false
            handleWordArtTabChange(rb_latter!!.id)
        }

        rb_number?.setOnClickListener {
            rb_latterIsSelected = false
            rb_numberIsSelected = true
            rb_symbolIsSelected = false
            handleWordArtTabChange(rb_number!!.id)
        }

        rb_symbol?.setOnClickListener {
            rb_latterIsSelected = false
            rb_numberIsSelected = false
            rb_symbolIsSelected = true
            handleWordArtTabChange(rb_symbol!!.id)
        }

        check_artWord?.tag = FloatBallHelper.mIsShown
        // The toggle needs both the overlay permission and the text recognition service; if either
        // is missing, the guide is shown and nothing is toggled.
        check_artWord?.setOnClickListener {
            EventTracker.onEvent("apptrans_21")
            val alertWindowPermission = PermissionHelper.canDrawOverlays(
                activity!!
            )
            val accessPermission = PermissionHelper.isTextRecognizeServiceRunning()
            if (!alertWindowPermission || !accessPermission) {
                showAuthorityGuide()
            } else {
                // On first use, ArtWordDialog is shown, and only its onOpen toggles translation.
                // The flag is saved as soon as the dialog is shown, so closing it still stops it
                // from appearing again.
                if (!TranslateConfig.getTestBoolean(activity!!, ARTWORD_DIALOG)) {

                    EventTracker.onEvent("apptrans_22")

                    val artWordDialog = ArtWordDialog.newInstance()
                    artWordDialog.setListener(object : ArtWordDialog.ArtWordListener {
                        override fun onOpen() {
                            openBallAndTranLateSatue()
                        }

                        override fun onClose() {
                        }
                    })
                    // Uses the activity's android.app fragmentManager, so ArtWordDialog must be a
                    // framework dialog fragment.
                    artWordDialog.show(
                        activity!!
                            .fragmentManager, ArtWordFragment::class.java.simpleName
                    )
                    TranslateConfig.setTestBoolean(activity!!, ARTWORD_DIALOG, true)

                } else {
                    openBallAndTranLateSatue()
                }
            }
        }

    }

    /**
     * On the MMainActivity action, if the ball is not shown, translation is forced on and the
     * close icon is set. It never turns translation off.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            //如果气泡不是显示状态
            if (!FloatBallHelper.mIsShown) {
                TranslateApp.setFloatTransEnable(true);
                FloatBallHelper.setEnabled(TranslateApp.getFloatTransEnable()!!);
                check_artWord?.setImageResource(R.drawable.icon_martian_close)
            }

        }


    }

    /**
     * 接收并处理悬浮球广播
     */
    private fun registerFloatBallBroadcast() {
        // Registered on the activity's LocalBroadcastManager; nothing is registered when the
        // fragment has no activity yet.
        val intentFilter = IntentFilter()
        intentFilter.addAction(MMainActivity.getAction())
        if (activity != null) LocalBroadcastManager.getInstance(activity!!)
            .registerReceiver(broadcastReceiver, intentFilter)
    }


    /**
     * Flips the stored float translation flag and pushes it to FloatBallHelper. The !! operators
     * throw if TranslateApp has no stored value.
     */
    fun openBallAndTranLateSatue() {
        // Example: a stored true becomes false, FloatBallHelper is disabled and the icon becomes
        // icon_martian_open. If the ball is not shown, other subscribers are synced by an event;
        // otherwise the hint is refreshed and the status-change action is broadcast.
        TranslateApp
            .setFloatTransEnable(!TranslateApp.getFloatTransEnable()!!)
        FloatBallHelper.setEnabled(TranslateApp.getFloatTransEnable()!!)
        check_artWord?.setImageResource(
            if (TranslateApp.getFloatTransEnable()!!) R.drawable.icon_martian_close else R.drawable.icon_martian_open
        )
        if (!FloatBallHelper.mIsShown) {
            setTransTF()
        } else {
            FloatBallHelper.refreshHint()

            // The same action string is built in the OpenBallEvent handler; both broadcasts go to
            // whatever receiver listens for it.
            val LOCAL_BROADCAST_ACTION = "language.translate.stylish.text.Nofication_StatusChange_ACTION";

            val intent = Intent()
            intent.action = LOCAL_BROADCAST_ACTION
            LocalBroadcastManager.getInstance(currentActivity).sendBroadcast(intent)
        }
    }

    /**
     * Sets the icon from the stored flag again and posts SyncStatusEvent, so other EventBus
     * subscribers pick up the new state.
     */
    private fun setTransTF() {
        check_artWord?.let {
            it.setImageResource(if (TranslateApp.getFloatTransEnable()!!) R.drawable.icon_martian_close else R.drawable.icon_martian_open)
        }
        EventBus.getDefault().post(SyncStatusEvent())
    }

    /**
     * The two guide buttons open the overlay and accessibility permission requests. Completing or
     * skipping the guide does nothing, so the user has to tap the toggle again after granting the
     * permissions.
     */
    fun showAuthorityGuide() {
        val userGuideDialog: AuthorityGuideDialog = AuthorityGuideDialog.newInstance()
        userGuideDialog.setListener(object : AuthorityGuideDialog.AuthorityGuideListener {
            override fun onSuspendedClick() {
                PermissionHelper.requestOverlayPermissionFromContext(activity)
            }

            override fun onBarrierFreeClick() {
                PermissionHelper.requestAccessPermissionFromContext(activity)
            }

            override fun onGuideCompleted() {
            }

            override fun onJumpOver() {
            }
        })
        userGuideDialog.show(
            activity!!
                .fragmentManager, ArtWordFragment::class.java.simpleName
        )
    }

    /**
     * Non-VIP only. The ad is placed into adContainer, and its load and fail callbacks keep
     * nativeLoadFailed current so that onResume can retry.
     */
    private fun loadBanner() {
        if (!VipUtils.isVip(context?.applicationContext)) {


            ZkAdsManager.getInstance().showNativeAd(
                currentActivity,
                requireView().findViewById<ATNativeAdView>(R.id.adContainer),
                true,
                "YOUR_PLACEMENT_ID",
                object : AdListener {
                    override fun onAdLoaded() {
                        DebugLogger.getInstance().info("ArtWordFragment", "原生广告加载成功")
                        nativeLoadFailed = false;
                    }

                    override fun onAdFailed(error: String?) {
                        DebugLogger.getInstance().error("ArtWordFragment", "不显示广告===原生广告加载失败, error:" + error)
                        nativeLoadFailed = true
                    }

                    override fun onAdShow() {

                    }

                    override fun onAdClosed() {

                    }

                    override fun onAdClicked() {

                    }


                })
        }

    }


    override fun onAttach(context: Activity) {
        super.onAttach(context)
        //注册event事件
        EventBus.getDefault().register(this)
    }

    /**
     * Removes both the EventBus subscription and the float-ball receiver; the receiver is skipped
     * if there is no activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (activity != null) LocalBroadcastManager.getInstance(activity!!)
            .unregisterReceiver(
                broadcastReceiver
            )
    }

    /**
     * The popup is dismissed before the view goes, since its listener reaches the view through
     * requireView.
     */
    override fun onDestroyView() {
        keyboardPopup?.dismiss()
        keyboardPopup = null
        super.onDestroyView()
    }


    /**
     * EventBus接收通知提醒处理事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: OpenBallEvent) {

        // Forces translation on rather than toggling it. It then refreshes the hint and broadcasts
        // the status-change action, as openBallAndTranLateSatue does when the ball is shown, but
        // here it does so whether or not the ball is shown.
        TranslateApp.setFloatTransEnable(true);
        FloatBallHelper.setEnabled(true);
        check_artWord?.setImageResource(R.drawable.icon_martian_close)

        FloatBallHelper.refreshHint()

        val LOCAL_BROADCAST_ACTION =
            "language.translate.stylish.text.Nofication_StatusChange_ACTION";

        val localBroadCastIntent = Intent()
        localBroadCastIntent.action = LOCAL_BROADCAST_ACTION
        LocalBroadcastManager.getInstance(currentActivity)
            .sendBroadcast(localBroadCastIntent)
    }

    /**
     * EventBus接收通知提醒处理事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CloseBallEvent) {

        // Forces translation off and sets the open icon; unlike the open handler, it sends no hint
        // refresh and no broadcast.
        TranslateApp.setFloatTransEnable(false);
        FloatBallHelper.setEnabled(false)
        check_artWord?.setImageResource(R.drawable.icon_martian_open)

    }

    override fun onResume() {
        super.onResume()
        // Reloads only after a failed load. loadBanner checks VIP status again, so a user who
        // became VIP gets no retry.
        if (nativeLoadFailed) {
            loadBanner()
        }
    }
}
