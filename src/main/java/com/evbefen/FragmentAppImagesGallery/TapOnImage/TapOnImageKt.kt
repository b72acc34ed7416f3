/*
 * Top-level mutable state for the tap-on-image code: a bitmap, its name and path, an option index,
 * a result Uri and one CompositeDisposable.
 */
@file:JvmName("TapOnImageKt")

package com.evbefen.FragmentAppImagesGallery.TapOnImage

import android.graphics.Bitmap
import android.net.Uri

import io.reactivex.disposables.CompositeDisposable

lateinit var bmap:Bitmap
var name = ""
var selectedoption = 0
var stringPath:String = ""
var resultUri: Uri = Uri.EMPTY
var disposables = CompositeDisposable()
