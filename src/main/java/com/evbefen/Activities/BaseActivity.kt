/*
 * Abstract Dagger-injected activity base that receives a ViewModelProvider.Factory for subclasses;
 * onDestroy adds nothing beyond the superclass.
 */
package com.evbefen.Activities

import androidx.lifecycle.ViewModelProvider

import dagger.android.support.DaggerAppCompatActivity

import javax.inject.Inject

abstract class BaseActivity : DaggerAppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onDestroy() {
        super.onDestroy()
    }


}
