/*
 * Provides helpers for fragment transactions. addFragment adds a fragment with slide animations at
 * most once per tag and puts it on the back stack. transaction wraps the begin, caller-built steps
 * and commit in a single call.
 */
package com.evbefen.Utils

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.evbefen.R

val slideDown = R.anim.slide_down_dialog
val slideUp = R.anim.slide_up_dialog

fun AppCompatActivity.addFragment(fragment: Fragment, container: Int, tag: String) {
    // A fragment already found under this tag skips the add, so repeated calls do not stack
    // duplicates.
    if (supportFragmentManager.findFragmentByTag(tag) == null)
        // Enter and exit use slide-up, and pop enter and pop exit use slide-down. The back stack
        // entry lets Back remove the fragment.
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.slide_up_dialog,
                R.anim.slide_up_dialog,
                R.anim.slide_down_dialog,
                R.anim.slide_down_dialog
            ).add(container, fragment, tag)
            .addToBackStack(tag)
            .commit()
}

inline fun FragmentManager.transaction(func: FragmentTransaction.() -> FragmentTransaction) {
    // func must return the transaction it builds, because commit is called on that result.
    this.beginTransaction().func().commit()
}
