/*
 * Drives the app's screens under Robolectric and checks what a user would see: the first-launch
 * privacy and terms dialog, category taps filling the quote carousel, the long-press quote dialog,
 * the editor opened from a quote, the random quote, back handling in the editor, the banner and
 * the privacy menu. Helpers find views by id and click them, then run the main looper through idle
 * or waitFor so that posted and background work lands before each assertion. Tests needing the
 * main screen start from launchMain, which first sets the "seen" preference so the splash dialog
 * stays out of the way. The last three tests call the quotes loader, the view model factory and
 * the injected fields directly.
 */
package com.evbefen

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.evbefen.Activities.MainActivity
import com.evbefen.EditImage.EditimageVMs.EditImageSharedVM
import com.evbefen.FragmentQuotes.GetQuotesByCategory
import com.evbefen.SplashSreen.Splash_Screen
import com.evbefen.ViewModels.QuotesVM
import com.evbefen.di.viewmodel.ViewModelProvideFactory
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /**
     * This checks that the manifest's launch intent names Splash_Screen before building the
     * activity with that intent, so a changed launcher fails here rather than in a later
     * assertion. The idle call lets the dialog or redirect that the splash posts be in place when
     * the caller looks.
     */
    private fun launchSplash(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(Splash_Screen::class.java.name, launch.component!!.className)
        return Robolectric.buildActivity(Splash_Screen::class.java, launch).setup().get().also { idle() }
    }

    /**
     * Reads the same "Pref_File" and "seen" flag that launchMain writes; it is false when the key
     * was never written, the state of a fresh launch.
     */
    private fun seen() = RuntimeEnvironment.getApplication()
        .getSharedPreferences("Pref_File", Context.MODE_PRIVATE).getBoolean("seen", false)

    /**
     * Clicks a button of the showing alert and idles so that effects such as finishing the
     * activity are visible; it throws if no alert is showing.
     */
    private fun press(which: Int) { latestAlert()!!.getButton(which).performClick(); idle() }

    private fun alertText() = latestAlert()!!.findViewById<TextView>(android.R.id.message).text.toString()

    /**
     * Only positions laid out on screen have a view holder, so the !! fails for a category
     * scrolled out of view; the click goes to the mainCardView child, not the item's root.
     */
    private fun tapCategory(main: MainActivity, position: Int) =
        main.findViewById<RecyclerView>(R.id.recyclerCategories).findViewHolderForAdapterPosition(position)!!
            .itemView.findViewById<View>(R.id.mainCardView).performClick()

    /** Waits until the carousel holds exactly these quotes, each card showing its own author. */
    private fun expectQuotes(main: MainActivity, textsId: Int, authorsId: Int): RecyclerView {
        // A list rather than a set, because its indexOf maps a shown quote back to the author at
        // the same index in the authors array.
        val texts = main.resources.getStringArray(textsId).toList()
        val authors = main.resources.getStringArray(authorsId)
        val carousel = main.findViewById<RecyclerView>(R.id.recyclerViewQuotes)
        fun shown(i: Int) = carousel.getChildAt(i).findViewById<TextView>(R.id.tviewQuote).text.toString()
        // Waits for three things: the activity's static map keyed by quote holds exactly this
        // category's texts, the carousel has laid out a card, and every visible card shows one of
        // those texts. The map alone could match before the adapter rebinds, and the cards alone
        // could match a previous category's cards.
        waitFor("the quotes") {
            MainActivity.quotesHMValueByQuote.keys == texts.toSet() && carousel.childCount > 0 &&
                    (0 until carousel.childCount).all { shown(it) in texts }
        }
        // The adapter must hold one item per array entry, not just the distinct ones that the set
        // comparison above checks.
        assertEquals(texts.size, carousel.adapter!!.itemCount)
        // Only cards laid out on screen are checked. For example, a card showing Love's fourth
        // quote must show Love_author's fourth entry.
        for (i in 0 until carousel.childCount) {
            val author = carousel.getChildAt(i).findViewById<TextView>(R.id.tviewAuthor).text.toString()
            assertEquals(authors[texts.indexOf(shown(i))], author)
        }
        return carousel
    }

    /**
     * Category position 0 is Love, as the expected arrays show; the returned holder is the first
     * card, which later tests press, long-press or edit.
     */
    private fun loadLove(main: MainActivity): RecyclerView.ViewHolder {
        tapCategory(main, 0)
        return expectQuotes(main, R.array.Love, R.array.Love_author).findViewHolderForAdapterPosition(0)!!
    }

    /**
     * Back in the editor must raise the exit_edit confirmation instead of leaving at once; answer
     * picks the button pressed.
     */
    private fun leaveEditorWithBack(main: MainActivity, answer: Int) {
        main.onBackPressed(); idle()
        assertEquals(main.getString(R.string.exit_edit), alertText())
        press(answer)
    }

    /**
     * Collects every TextView's text under v depth first, hidden views included, unlike StartApp's
     * texts, which skips views that are not visible.
     */
    private fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    /**
     * The editor counts as open while a fragment tagged "editImage" is attached, the tag that
     * openEditor and the edit button both use.
     */
    private fun editorOpen(main: MainActivity) = main.supportFragmentManager.findFragmentByTag("editImage") != null

    @Test // job 1
    fun firstLaunchAsksPrivacyAndTermsThenGoesStraightToMain() {
        // Declining finishes the splash, starts nothing and leaves seen false, so the next launch
        // asks again. Accepting stores seen and opens MainActivity. The third launch, with seen
        // true, shows no alert and goes straight on.
        var splash = launchSplash()
        val text = alertText()
        // The message must begin with the privacy text and end with the terms text; anything
        // between them is not checked.
        assertTrue(text.startsWith(splash.getString(R.string.privacy_policy_text)))
        assertTrue(text.endsWith(splash.getString(R.string.terms_conditions_text)))
        press(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(splash.isFinishing)
        assertFalse(seen())
        assertNull(shadowOf(splash).nextStartedActivity)

        splash = launchSplash()
        press(DialogInterface.BUTTON_POSITIVE)
        assertTrue(seen())
        assertTrue(splash.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)

        splash = launchSplash()
        assertNull(latestAlert())
        assertTrue(splash.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test // job 2
    fun categoryTapLoadsItsQuotesAndAnotherReplacesThem() {
        // Tapping position 1 must replace Love's quotes, not add to them, since expectQuotes
        // requires the map keys to equal the happiness array exactly.
        val main = launchMain().get()
        loadLove(main)
        tapCategory(main, 1)
        expectQuotes(main, R.array.happiness, R.array.happiness_auothor)
    }

    @Test // job 3
    fun longPressShowsTheQuoteWhileHeld() {
        val main = launchMain().get()
        val holder = loadLove(main)
        val quote = holder.itemView.findViewById<TextView>(R.id.tviewQuote).text.toString()
        val card = holder.itemView.findViewById<View>(R.id.cardviewQuote)
        // All events share one downTime so that DOWN, MOVE and UP form one gesture; the point
        // 20,20 keeps the touch inside the card.
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int) = card.dispatchTouchEvent(
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 20f, 20f, 0))
        touch(MotionEvent.ACTION_DOWN)
        // Advancing the looper clock 100 ms past the long-press timeout fires the long-press
        // callback without real waiting; with a 400 ms timeout, for example, the clock moves 500
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        val alert = latestAlert()!!
        assertEquals(quote, alert.findViewById<TextView>(R.id.longClickDialogTview).text.toString())
        // A move while the card is held keeps the dialog; only lifting the finger dismisses it.
        touch(MotionEvent.ACTION_MOVE)
        assertTrue(alert.isShowing)
        touch(MotionEvent.ACTION_UP)
        assertFalse(alert.isShowing)
    }

    @Test // job 4
    fun editButtonOpensTheEditorWithTheQuoteOnWhite() {
        val main = launchMain().get()
        val item = loadLove(main).itemView
        // The editor receives quote and author joined by a newline, the format openEditor also
        // passes, so that exact string must appear as one text in the design container.
        val quote = item.findViewById<TextView>(R.id.tviewQuote).text.toString() + "\n" +
                item.findViewById<TextView>(R.id.tviewAuthor).text
        item.findViewById<View>(R.id.BtnEditQuote).performClick()
        waitFor("the editor") { main.supportFragmentManager.findFragmentByTag("editImage")?.view != null }
        val view = main.supportFragmentManager.findFragmentByTag("editImage")!!.requireView()
        val container = view.findViewById<ViewGroup>(R.id.imageToDesignContainer)
        waitFor("the quote as a text and the white image") {
            quote in texts(container) &&
                    view.findViewById<ImageView>(R.id.imageToDesign).drawable != null
        }
        // The white background is found by resource name; sharedImagePath holding that id means
        // the editor received the white drawable rather than a picked image.
        val white = main.resources.getIdentifier("white_background", "drawable", main.packageName)
        assertEquals(white, ViewModelProviders.of(main).get(EditImageSharedVM::class.java).sharedImagePath.value)
    }

    @Test // job 5
    fun randomQuoteShowsAGeneralQuoteWithItsAuthor() {
        val main = launchMain().get()
        // The view shows quote and author separated by a newline; the author must sit at the same
        // index in general_authors as the quote does in general_quotes.
        val (quote, author) = main.findViewById<TextView>(R.id.randomQuoteTview).text.split("\n")
        val k = main.resources.getStringArray(R.array.general_quotes).indexOf(quote)
        assertTrue(k >= 0)
        assertEquals(main.resources.getStringArray(R.array.general_authors)[k], author)
    }

    @Test // job 15
    fun backInTheEditorAsksFirst() {
        val main = launchMain().get()
        // A negative answer must leave the editor attached. A positive one removes it after posted
        // work, hence waitFor, while MainActivity stays alive, so back leaves only the editor.
        openEditor(main, "Be kind\nAnon")
        leaveEditorWithBack(main, DialogInterface.BUTTON_NEGATIVE)
        assertTrue(editorOpen(main))
        leaveEditorWithBack(main, DialogInterface.BUTTON_POSITIVE)
        waitFor("the editor to close") { !editorOpen(main) }
        assertFalse(main.isFinishing)
    }

    @Test // job 16
    fun privacyAndTermsCanBeReadAgain() {
        val main = launchMain().get()
        // Index i is both the list item clicked in the menu dialog and the text expected, so
        // privacy is item 0 and terms item 1.
        val texts = listOf(R.string.privacy_policy_text, R.string.terms_conditions_text)
        for (i in texts.indices) {
            if (i > 0) Thread.sleep(1000) // the button drops clicks for a second of real time
            main.findViewById<View>(R.id.mainPrivacyBtn).performClick(); idle()
            shadowOf(latestAlert()!!).clickOnItem(i); idle()
            assertEquals(main.getString(texts[i]), alertText())
            press(DialogInterface.BUTTON_POSITIVE)
        }
    }

    @Test // job 17
    fun bannerHiddenInTheEditorAndShownAfter() {
        val main = launchMain().get()
        val ad = main.findViewById<View>(R.id.adView)
        // Visibility and alpha are both checked, so a banner made VISIBLE again but still
        // transparent fails.
        assertTrue(ad.visibility == View.VISIBLE && ad.alpha == 1f)
        openEditor(main, "Be kind\nAnon")
        assertEquals(View.GONE, ad.visibility)
        leaveEditorWithBack(main, DialogInterface.BUTTON_POSITIVE)
        waitFor("the editor to close") { !editorOpen(main) }
        assertTrue(ad.visibility == View.VISIBLE && ad.alpha == 1f)
    }

    @Test
    fun eachCategoryMapsItsQuotesToTheirAuthorsAndUnknownFallsBackToGeneral() {
        val app = RuntimeEnvironment.getApplication()
        // A fresh QuotesVM that GetQuotesByCategory fills directly, with no activity involved.
        val vm = QuotesVM()
        fun load(category: String): Map<String, String> {
            GetQuotesByCategory().getArrayAccordingToCategory(app, category, vm); idle()
            return vm.quotesKeyByQuote.value!!.toMap()
        }
        // Each name in the categories array is loaded in order. Six distinct maps means no two
        // categories yield the same quote-to-author map, and maps[0] must equal Love zipped by
        // index with its authors.
        val maps = app.resources.getStringArray(R.array.categories).map { load(it) }
        assertEquals(6, maps.toSet().size)
        val love = app.resources.getStringArray(R.array.Love)
        assertEquals(love.zip(app.resources.getStringArray(R.array.Love_author)).toMap(), maps[0])
        // A name outside the categories must yield the same map as the General category.
        assertEquals(load(app.getString(R.string.General)), load("no such category"))
    }

    @Test
    fun viewModelFactoryResolvesSubclassKeysAndRefusesUnknownClasses() {
        // The factory holds only QuotesVM. Asking for ViewModel, a superclass of that key, still
        // yields a QuotesVM, while a class with no assignable key throws IllegalArgumentException.
        val factory = ViewModelProvideFactory(mapOf(QuotesVM::class.java to Provider<ViewModel> { QuotesVM() }))
        assertTrue(factory.create(ViewModel::class.java) is QuotesVM)
        assertThrows(IllegalArgumentException::class.java) { factory.create(EditImageSharedVM::class.java) }
    }

    @Test
    fun daggerInjectsMainActivityWithTheSingletonViewModelFactory() {
        // Two separate activities receiving the same factory instance shows it is shared between
        // injections. It also builds EditImageSharedVM, so the injected map holds more than the
        // single key above.
        val first = launchMain().get()
        val second = launchMain().get()
        assertSame(first.viewModelFactory, second.viewModelFactory)
        assertTrue(first.viewModelFactory.create(EditImageSharedVM::class.java) is EditImageSharedVM)
        listOf(first.zipAndLoadAppsGallery, first.reReadPrivacyAndTerms, first.SimpleTextDialog).forEach { assertNotNull(it) }
    }
}
