/*
 * Runs the main screen: it sets up the ads, two activity-scoped view models, a random-quote banner
 * and the frame where the quotes list, the image gallery and the editor (tag "editImage") take
 * turns. Each quote map that QuotesVM publishes is copied into the companion's shared HashMap, so
 * an adapter can read it without the view model. The gallery button is wired only after
 * ZipAndLoadAppsGallery emits and EditImageSharedVM has been given its images. Back presses,
 * activity results and permission results are routed to the editor by tag, and the Rx
 * subscriptions are released in onDestroy.
 */
package com.evbefen.Activities

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.evbefen.EditImage.EditimageVMs.EditImageSharedVM
import com.evbefen.FragmentAppImagesGallery.FragmentAppImagesGallery
import com.evbefen.FragmentQuotes.FragmentQuotes
import com.evbefen.Privacy_And_Terms.ReReadPrivacyAndTerms
import com.evbefen.R
import com.evbefen.RequestCodes.RequestCodesValues.REQUEST_GET_AND_ADD_FROM_GALLERY
import com.evbefen.RequestCodes.RequestCodesValues.REQUEST_GET_FROM_GALLERY
import com.evbefen.RequestCodes.RequestCodesValues.REQUEST_SAVE
import com.evbefen.RequestCodes.RequestCodesValues.REQUEST_WALLPAPER
import com.evbefen.Utils.RxUtils.throttleFirstClick
import com.evbefen.Utils.addFragment
import com.evbefen.Utils.chooseAnimation
import com.evbefen.Utils.slideUp
import com.evbefen.Utils.transaction
import com.evbefen.ViewModels.QuotesVM
import com.evbefen.ZipAndLoadAppsGallery.ZipAndLoadAppsGallery
import com.evbefen.dialogs.SimpleTextDialog
import com.jakewharton.rxbinding.view.RxView

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

class MainActivity : BaseActivity() {

    @Inject
    lateinit var zipAndLoadAppsGallery: ZipAndLoadAppsGallery
    @Inject
    lateinit var reReadPrivacyAndTerms: ReReadPrivacyAndTerms
    @Inject
    lateinit var SimpleTextDialog: SimpleTextDialog

    private lateinit var quotesVM: QuotesVM
    private lateinit var editImageSharedVM: EditImageSharedVM
    /**
     * There are two containers because RxView here is RxJava 1 (rx.subscriptions), while the
     * gallery loader and the dialog are RxJava 2. dispose() makes the CompositeDisposable drop any
     * later add, whereas clear() only unsubscribes what the CompositeSubscription holds.
     */
    private val disposables = CompositeDisposable()
    private val composite = CompositeSubscription()

    companion object {
        /**
         * Quote to author of the category loaded last; RecyclerviewQuotesAdapter shows it.
         */
        val quotesHMValueByQuote = HashMap<String, String>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        MobileAds.initialize(this)

        // Activity-scoped: the fragments get these same instances.
        quotesVM = ViewModelProviders.of(this, viewModelFactory).get(QuotesVM::class.java)
        editImageSharedVM = ViewModelProviders.of(this, viewModelFactory).get(EditImageSharedVM::class.java)

        // Each category GetQuotesByCategory loads replaces the quotes the carousel shows.
        quotesVM.quotesKeyByQuote.observe(this, Observer {
            // The map is cleared before putAll so keys from an earlier category don't linger. For
            // example, after category A with 3 quotes and then B with 2, the map holds only B's 2.
            quotesHMValueByQuote.clear()
            quotesHMValueByQuote.putAll(it)
        })

        val randomQuoteTview = findViewById<TextView>(R.id.randomQuoteTview)
        quotesVM.randomQuote(resources.getStringArray(R.array.general_quotes),
            resources.getStringArray(R.array.general_authors)).observe(this, Observer {
            randomQuoteTview.text = it
            randomQuoteTview.chooseAnimation(this, slideUp)
        })

        // The bundle is null only on first creation. After recreation the FragmentManager restores
        // FragmentQuotes itself, and adding it again would stack a second copy.
        if (savedInstanceState == null)
            supportFragmentManager.transaction { add(R.id.frame_Layout, FragmentQuotes(), "FragmentQuotes") }

        // The gallery opens only once its images are unzipped and listed, since it reads them at once.
        disposables.add(zipAndLoadAppsGallery.load(this).subscribe {
            editImageSharedVM.initGallery(it)
            // Until this emission the gallery button has no subscriber, so taps before the images
            // are ready do nothing.
            composite.add(RxView.clicks(findViewById<Button>(R.id.mainGalleryBtn)).throttleFirstClick()
                .subscribe { addFragment(FragmentAppImagesGallery(), R.id.frame_Layout, "FragmentAppImagesGallery") })
        })

        // Back to the quotes; the editor is left only through back, which asks first.
        composite.add(RxView.clicks(findViewById<Button>(R.id.mainQuotesBtn)).throttleFirstClick()
            .filter { supportFragmentManager.findFragmentByTag("editImage") == null }
            .subscribe {
                // The filter above blocks this while an editor is attached. INCLUSIVE pops the
                // gallery entry and everything above it, and when no entry has that name nothing
                // is popped.
                supportFragmentManager.popBackStack("FragmentAppImagesGallery", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            })

        composite.add(RxView.clicks(findViewById<Button>(R.id.mainPrivacyBtn)).throttleFirstClick()
            .subscribe { reReadPrivacyAndTerms.showReDialog(this) })

        // The ad unit id is set in code and must be in place before loadAd.
        findViewById<AdView>(R.id.adView).apply {
            adUnitId = getString(R.string.banner_ad_unit_id)
            loadAd(AdRequest.Builder().build())
        }
    }

    override fun onBackPressed() {
        val count = supportFragmentManager.backStackEntryCount
        // Leaving the editor asks first; SimpleTextDialog emits only on yes.
        if (count > 0 && supportFragmentManager.getBackStackEntryAt(count - 1).name == "editImage")
            // If the dialog closes without yes, the back press is simply dropped, and the
            // subscription stays in disposables until onDestroy.
            disposables.add(SimpleTextDialog.show(this).subscribe { super.onBackPressed() })
        else
            super.onBackPressed()
    }

    /**
     * Gallery picks (2, 4) and the wallpaper crop (203) started through this activity belong to
     * the editor; fragment-started requests come back encoded and super hands them on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2 || requestCode == 4 || requestCode == REQUEST_WALLPAPER)
            // The ?. drops the result when no editor is attached, for example after it has been
            // popped.
            supportFragmentManager.findFragmentByTag("editImage")?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Other request codes get only the super call.
            REQUEST_SAVE, REQUEST_GET_FROM_GALLERY, REQUEST_GET_AND_ADD_FROM_GALLERY, REQUEST_WALLPAPER ->
                supportFragmentManager.findFragmentByTag("editImage")
                    ?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onDestroy() {
        // The containers are released before super.onDestroy, so no stream can touch views or
        // fragments of a destroyed activity.
        disposables.dispose()
        composite.clear()
        super.onDestroy()
    }
}
