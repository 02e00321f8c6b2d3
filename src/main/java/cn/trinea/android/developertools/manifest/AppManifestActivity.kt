/*
 * Shows the manifest of the app named by the PACKAGE_NAME intent extra as rendered HTML in a web
 * view, with in-page search, display options, sharing and export to a file. loadSettings builds a
 * RenderOptions from stored preferences and calls loadManifest, which disables the menu and, on a
 * worker thread, loads the ManifestDocument once and renders it to a string. The worker posts a
 * success or failure code to ManifestHandler, which runs on the main thread, re-enables the menu
 * and loads the HTML into the web view. Mode and wrap changes are saved to preferences and
 * re-render the cached document through loadManifest, while zoom changes only adjust web view
 * settings. Saving first asks for storage permission, and the request code carries the chosen
 * format through to saveToFile.
 */
package cn.trinea.android.developertools.manifest

import android.Manifest
import android.annotation.TargetApi
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.trinea.android.developertools.R
import cn.trinea.android.developertools.manifest.model.ManifestDocument
import cn.trinea.android.developertools.manifest.model.RenderOptions
import cn.trinea.android.lib.tencent.x5.ProgressWebView
import cn.trinea.android.lib.util.ActivityUtils
import cn.trinea.android.lib.util.FileUtils
import cn.trinea.android.lib.util.IoUtils
import cn.trinea.android.lib.util.LogUtils
import cn.trinea.android.lib.util.PackageUtils
import cn.trinea.android.lib.util.PermissionUtils
import cn.trinea.android.lib.util.ScreenUtils
import cn.trinea.android.lib.util.ToastUtils
import cn.trinea.android.lib.util.VersionUtils
import cn.trinea.android.lib.preference.PreferenceUtils
import cn.trinea.android.lib.tencent.x5.ClickUtils
import cn.trinea.android.lib.view.BaseActivity
import cn.trinea.android.lib.view.SnackbarUtils
import cn.trinea.android.lib.view.uri.UriUtils

import java.io.File
import java.io.FileWriter
import java.io.IOException

/**
 * Acts as the click listener for the search bar's previous, next and close buttons, which onClick
 * tells apart by view id.
 */
class AppManifestActivity : BaseActivity(), View.OnClickListener {

    /**
     * Points at this activity; it is set in onCreate before initViews and loadSettings, which read
     * resources through it.
     */
    private var context: Context? = null
    /** 键盘操作 */
    private var inputMethodManager: InputMethodManager? = null

    private var webView: ProgressWebView? = null
    private var searchLayout: View? = null
    private var searchText: EditText? = null
    private var matchResult: TextView? = null
    private var lastButton: ImageView? = null
    private var nextButton: ImageView? = null
    private var closeButton: ImageView? = null

    /**
     * Comes from the PACKAGE_NAME extra or the fallback in loadSettings, so it is never null after
     * loadSettings, and it also names the saved file.
     */
    private var packageName: String? = null
    /**
     * Cached parsed document; loadManifest only loads it while it is null, so later option changes
     * re-render the same document.
     */
    private var manifest: ManifestDocument? = null
    private var renderConfig: RenderOptions? = null
    /**
     * Rendered HTML, written by the worker thread in loadManifest and read by ManifestHandler
     * after the success message.
     */
    private var manifestContent: String? = null
    /** 是否需要进行解析，设置为true时，解析完置位false */
    private var needsParse = true

    /** 是否禁用选项菜单 */
    private var menuDisabled = false
    /**
     * Kept so loadManifest and ManifestHandler can disable and enable every item; it is null until
     * onCreateOptionsMenu runs.
     */
    private var menu: Menu? = null
    /**
     * Parent menu item whose title names the current mode.
     */
    private var modeItem: MenuItem? = null

    /**
     * The mode preference holds 0 for auto, 1 for text and 2 for HTML, as the menu handlers store
     * it.
     */
    private val modePrefKey = "manifest_mode"
    private val wrapPrefKey = "manifest_wrap"
    private val scalablePrefKey = "manifest_scalable"

    /**
     * Created with the activity, so its messages are handled on the main thread, where views may
     * be touched.
     */
    private val handler = ManifestHandler()
    /**
     * True means the next previous or next press runs a fresh findAll; false means those buttons
     * step through the current matches.
     */
    private var findPending = true

    /**
     * Message codes sent by the loader thread and checked in ManifestHandler.
     */
    companion object {
        var successCode = 1
        var failureCode = 2
    }

    /**
     * The title is formatted from the APP_NAME extra before loadSettings starts loading, because
     * the rendered page takes the title from getTitle().
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manifest)

        context = this
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        setTitle(getString(R.string.manifest, intent.getStringExtra("APP_NAME")))
        initViews()
        loadSettings()
    }

    /**
     * Sets up the web view and the search bar; it must run before loadSettings so the view exists
     * when ManifestHandler loads the content.
     */
    fun initViews() {
        webView = findViewById(R.id.web_view)
        webView?.setProgressBar(findViewById(R.id.progress_bar))
        webView?.isHorizontalScrollBarEnabled = true
        // Starts the page at 100 percent scale.
        webView?.setInitialScale(100)
        setZoomControls(PreferenceUtils.getBoolean(this, scalablePrefKey, false))

        if (VersionUtils.isAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
            webView?.setFindListener(object : WebView.FindListener {
                // activeMatchOrdinal is zero-based, so the second of five matches shows "2 / 5",
                // and no matches shows "0 / 0".
                override fun onFindResultReceived(activeMatchOrdinal: Int, matchCount: Int, isDone: Boolean) {
                    if (isDone) {
                        matchResult?.let {
                            val result: Int = if (matchCount > 0) activeMatchOrdinal + 1 else 0
                            it.text = "$result / $matchCount"
                        }
                    }
                }
            })
        }

        // Render priority is only set below API 18.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView?.settings?.setRenderPriority(WebSettings.RenderPriority.HIGH)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }

        searchLayout = findViewById(R.id.search_layout)
        searchText = findViewById(R.id.search_text)
        matchResult = findViewById(R.id.match_result)
        lastButton = findViewById(R.id.last)
        nextButton = findViewById(R.id.next)
        closeButton = findViewById(R.id.close)
        searchText?.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent?) : Boolean {
                // Enter key down starts a search; returning false lets the EditText still handle
                // the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent?.action == KeyEvent.ACTION_DOWN) {
                    findAll()
                }
                return false
            }
        })
        nextButton?.setOnClickListener(this)
        lastButton?.setOnClickListener(this)
        closeButton?.setOnClickListener(this)
    }

    fun loadSettings() {
        // Falls back to 0 when display metrics are not available, which sends pxBetweenLine to its
        // fixed fallback.
        val density: Float = ScreenUtils.getDisplayMetrics(this)?.density ?: 0f
        val resources = context?.resources
        val textSize = if (resources != null) resources.getDimensionPixelSize(R.dimen.sp_14) else 14
        // Line spacing is density times 80/7, rounded: density 2.0 gives 23 px and density 3.5
        // gives exactly 40 px, the same value used when density is unknown.
        val pxBetweenLine = if (density > 0) Math.round(density * (80f / 7)) else 40

        renderConfig = RenderOptions(
                htmlBgColor = "#FFFFFF",
                htmlTextColor = "#000000",
                classNameColor = "#000080",
                constructorColor = "#0000FF",
                variableColor = "#660E7A",
                externalClassColor = "#0000FF",
                externalConstructorColor = "#0000FF",
                externalVariableColor = "#008000",
                eventValueColor = "#000000",
                commentColor = "#000000",
                fontSize = textSize,
                pxBetweenLine = pxBetweenLine,
                wrap = PreferenceUtils.getBoolean(this, wrapPrefKey, false)
        )
        renderConfig?.scalable = PreferenceUtils.getBoolean(this, scalablePrefKey, false)
        // Any stored value other than 1 or 2 is treated as mode 0.
        val mode = PreferenceUtils.getInt(this, modePrefKey, 0)
        if (mode == 1) {
            renderConfig?.mode = 1
        } else if (mode == 2) {
            renderConfig?.mode = 2
        } else {
            renderConfig?.mode = 0
        }

        packageName = intent.getStringExtra("PACKAGE_NAME") ?: "com.example.developertools"
        loadManifest()
    }

    /**
     * Each call disables the menu until ManifestHandler gets a success message; when the menu does
     * not exist yet, menuDisabled makes onCreateOptionsMenu disable it later.
     */
    fun loadManifest() {
        disableMenuItems(menu)
        menuDisabled = true
        webView?.showProgress()
        Thread(object : Runnable {
            override fun run() {
                // Parsing happens only on the first successful pass; after that needsParse is
                // false and only rendering is repeated with the current renderConfig.
                if (needsParse && manifest == null) {
                    manifest = ManifestLoader.load(context, packageName)
                }
                if (manifest == null) {
                    // No message is posted once the activity is destroyed, so the handler never
                    // touches views of a finished activity.
                    if (!isDestroyed) {
                        handler.sendMessage(Message.obtain(handler, failureCode))
                    }
                } else {
                    // Rendering runs on the worker thread too, and the result is handed over
                    // through manifestContent.
                    manifestContent = manifest?.render(getTitle(), renderConfig)
                    if (!isDestroyed) {
                        handler.sendMessage(Message.obtain(handler, successCode))
                    }
                }
            }
        }).start()
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    fun setZoomControls(scalable: Boolean) {
        if (scalable) {
            webView?.settings?.displayZoomControls = true
            webView?.settings?.setSupportZoom(true)
            webView?.settings?.builtInZoomControls = true
        } else {
            webView?.settings?.displayZoomControls = false
            webView?.settings?.setSupportZoom(false)
            webView?.settings?.builtInZoomControls = false
        }
    }

    /**
     * Checks the item that matches the stored mode and the stored wrap and scalable flags, then
     * disables every item if a load is still in progress.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.manifest, menu)
        this.menu = menu
        modeItem = menu?.findItem(R.id.mode)
        val mode = PreferenceUtils.getInt(this, modePrefKey, 0)
        if (mode == 1) {
            modeItem?.setTitle(R.string.manifest_mode_text)
            menu?.findItem(R.id.mode_text)?.isChecked = true
        } else if (mode == 2) {
            modeItem?.setTitle(R.string.manifest_mode_html)
            menu?.findItem(R.id.mode_html)?.isChecked = true
        } else {
            modeItem?.setTitle(R.string.manifest_mode_auto)
            menu?.findItem(R.id.mode_auto)?.isChecked = true
        }

        menu?.findItem(R.id.wrap)?.isChecked = PreferenceUtils.getBoolean(this, wrapPrefKey, false)
        menu?.findItem(R.id.scalable)?.isChecked = PreferenceUtils.getBoolean(this, scalablePrefKey, false)
        if (menuDisabled) {
            disableMenuItems(menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every action here is dropped when ClickUtils refuses the click.
        if (ClickUtils.isNotFastClick()) {
            if (item.itemId == R.id.search) {
                if (searchLayout?.visibility == View.VISIBLE) {
                    // Reuses the close button path so hiding the search bar also clears matches,
                    // resets findPending and hides the keyboard.
                    closeButton?.performClick()
                } else {
                    searchLayout?.visibility = View.VISIBLE
                    searchText?.requestFocus()
                    searchText?.selectAll()
                    inputMethodManager?.showSoftInput(searchText, 0)
                }
            } else if (item.itemId == R.id.save) {
                val builder = AlertDialog.Builder(context)
                builder.setTitle(getTitle()).setIcon(R.drawable.manifest).setItems(R.array.manifest_save_menus,
                        DialogInterface.OnClickListener(function = { _: DialogInterface, i: Int ->
                            requestSavePermission(i == 0)
                        }))
                builder.show()
            } else if (item.itemId == R.id.mode_auto) {
                item.isChecked = !item.isChecked
                PreferenceUtils.putInt(this, modePrefKey, 0)
                // Updates the live render options and re-renders the cached document with them.
                renderConfig?.mode = 0
                modeItem?.title = getString(R.string.manifest_mode_auto)
                loadManifest()
            } else if (item.itemId == R.id.mode_html) {
                item.isChecked = !item.isChecked
                PreferenceUtils.putInt(this, modePrefKey, 2)
                renderConfig?.mode = 2
                modeItem?.title = getString(R.string.manifest_mode_html)
                loadManifest()
            } else if (item.itemId == R.id.mode_text) {
                item.isChecked = !item.isChecked
                PreferenceUtils.putInt(this, modePrefKey, 1)
                renderConfig?.mode = 1
                modeItem?.title = getString(R.string.manifest_mode_text)
                loadManifest()
            } else if (item.itemId == R.id.wrap) {
                item.isChecked = !item.isChecked
                PreferenceUtils.putBoolean(this, wrapPrefKey, item.isChecked)
                renderConfig?.wrap = item.isChecked
                // Wrapping changes the HTML itself, so unlike the zoom option it needs a
                // re-render.
                loadManifest()
            } else if (item.itemId == R.id.scalable) {
                item.isChecked = !item.isChecked
                PreferenceUtils.putBoolean(this, scalablePrefKey, item.isChecked)
                // Zoom only changes web view settings, so no re-render follows.
                setZoomControls(item.isChecked)
            } else if (item.itemId == R.id.share) {
                if (manifest == null) {
                    ToastUtils.show(context, R.string.save_failed_no_content)
                } else {
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    // Shares the document's toString() as plain text rather than the rendered
                    // HTML.
                    intent.putExtra(Intent.EXTRA_TEXT, manifest.toString())
                    intent.type = "text/plain"
                    ActivityUtils.startActivity(context, Intent.createChooser(intent, resources.getText(R.string.share)))
                }
            } else if (item.itemId == R.id.start_app) {
                // Skipped when the package name is empty.
                if (!TextUtils.isEmpty(packageName)) {
                    PackageUtils.startApp(context, packageName)
                }
            } else if (item.itemId == R.id.start_app_info) {
                if (!TextUtils.isEmpty(packageName)) {
                    PackageUtils.showAppDetails(context, packageName)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Without a finished search, previous and next first run findAll; after one, they move through
     * matches backward or forward.
     */
    override fun onClick(view: View?) {
        val id = view?.id
        if (id == lastButton?.id) {
            if (findPending) {
                findAll()
            } else {
                webView?.findNext(false)
            }
        } else if (id == nextButton?.id) {
            if (findPending) {
                findAll()
            } else {
                webView?.findNext(true)
            }
        } else if (id == closeButton?.id) {
            // Clearing matches and resetting findPending makes the next previous or next press
            // search again.
            webView?.clearMatches()
            findPending = true
            searchLayout?.visibility = View.GONE
            currentFocus?.let { inputMethodManager?.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS) }
        }
    }

    /**
     * Searches the trimmed text of the search box; an empty or blank word does nothing and
     * findPending stays unchanged.
     */
    fun findAll() {
        val searchWord = searchText?.text?.toString()?.trim()
        if (!TextUtils.isEmpty(searchWord)) {
            // Below API 16 the synchronous findAll is used; from 16 on, findAllAsync reports
            // results through the FindListener registered in initViews.
            if (VersionUtils.isBelow(16)) {
                webView?.findAll(searchWord)
            } else {
                webView?.findAllAsync(searchWord!!)
            }
            findPending = false
            currentFocus?.let { inputMethodManager?.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS) }
        }
    }

    /**
     * For an empty menu the range 0..-1 is empty and nothing happens.
     */
    fun disableMenuItems(menu: Menu?) {
        menu?.let {
            for (index in 0..it.size() - 1) {
                menu.getItem(index)?.isEnabled = false
            }
        }
    }

    fun enableMenuItems(menu: Menu?) {
        menu?.let {
            for (index in 0..it.size() - 1) {
                menu.getItem(index)?.isEnabled = true
            }
        }
    }

    /**
     * The request code carries the format: 200 for text and 201 for HTML, matched again in
     * onRequestPermissionsResult.
     */
    fun requestSavePermission(isSaveAsText: Boolean) {
        if (manifest == null) {
            ToastUtils.show(context, R.string.save_failed_no_content)
        } else {
            PermissionUtils.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), if (isSaveAsText) 200 else 201)
        }
    }

    /**
     * Saving goes ahead only when the first result was granted and a fresh permission check also
     * passes; otherwise a toast explains that permission is needed.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when(requestCode) {
            200 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED) {
                    saveToFile(true)
                } else {
                    ToastUtils.show(context, R.string.content_disabled_request_permission)
                }
            }
            201 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED) {
                    saveToFile(false)
                } else {
                    ToastUtils.show(context, R.string.content_disabled_request_permission)
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Writes to <base folder>/manifest/<package name>.txt or .html, for example
     * base/manifest/com.example.app.txt, replacing any earlier file.
     */
    fun saveToFile(isSaveAsText: Boolean) {
        val rootFolder = PreferenceUtils.getBaseFolder(context)
        if (TextUtils.isEmpty(rootFolder)) {
            ToastUtils.show(context, R.string.save_failed_no_base_folder)
        } else if (manifest == null) {
            ToastUtils.show(context, R.string.save_failed_no_content)
        } else {
            val filePath = rootFolder + File.separator + "manifest" + File.separator + packageName
            val saveFilePath = if (isSaveAsText) filePath + ".txt" else filePath + ".html"
            val saveFile = File(saveFilePath)
            var saveSuccess = false
            var fileWriter: FileWriter? = null
            try {
                // Creates the manifest folder under the base folder when it is missing.
                saveFile.parentFile.mkdirs()
                fileWriter = FileWriter(saveFile, false)
                // Text output is the document's toString(); HTML output is rendered again with the
                // current render options.
                fileWriter.write(if (isSaveAsText) manifest.toString() else manifest?.render(getTitle(), renderConfig))
                fileWriter.flush()
                saveSuccess = true
            } catch (e: IOException) {
                LogUtils.error("Save manifest error", e)
                saveSuccess = false
            } finally {
                // The writer is closed whether or not the write succeeded.
                IoUtils.close(fileWriter)
            }
            if (saveSuccess) {
                // The message shows the file name and its folder with the root folder prefix
                // removed, and its action opens the file.
                SnackbarUtils.show(findViewById(R.id.snackbar_layout),
                        getString(R.string.save_to_path_success, FileUtils.getFileName(saveFilePath), FileUtils.getFolderName(saveFilePath).replace(PreferenceUtils.getRootFolder(context)!!, "")),
                        0, R.string.open, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // The MIME type follows the saved format, so the chooser offers viewers
                        // for text or HTML.
                        intent.setDataAndType(UriUtils.fromFile(context, saveFile), if (isSaveAsText) "text/plain" else "text/html")
                        ActivityUtils.startActivity(context, Intent.createChooser(intent, getString(R.string.open_file)))
                    }
                })
            } else {
                ToastUtils.show(context, R.string.save_failed)
            }
        }
    }

    /**
     * Runs on the main thread and receives the outcome of each loadManifest run.
     */
    inner class ManifestHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg?.what == successCode) {
                enableMenuItems(menu)
                if (!TextUtils.isEmpty(manifestContent)) {
                    // On a re-render the page is first reset to a blank page, then the new HTML is
                    // loaded.
                    if (!needsParse) {
                        webView?.loadUrl("about:blank")
                    }
                    webView?.loadData(manifestContent!!, "text/html", "utf-8")
                }
                // On failure none of this runs, so the menu stays disabled and needsParse stays
                // true for the next attempt.
                needsParse = false
                menuDisabled = false
            } else if (msg?.what == failureCode) {
                ToastUtils.show(context, R.string.manifest_parse_failed)
            }
        }
    }
}
