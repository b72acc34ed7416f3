package com.evbefen.ZipAndLoadAppsGallery

import android.content.Context

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import javax.inject.Inject

/**
 * Each load gathers its paths into a new list, so a list handed out by an earlier load is neither
 * added to again nor changed while it is read.
 */
class ZipAndLoadAppsGallery @Inject constructor() {

    private var tmpArrayList = ArrayList<String>()

    private fun loadImageFiles(dir: File): Observable<ArrayList<String>> {
        return Observable.create { emitter ->
            val fileArray = dir.listFiles()
            if (fileArray != null) {
                for (f in fileArray) {
                    if (f.isDirectory) {
                        // Runs synchronously so nested files land in tmpArrayList
                        loadImageFiles(f).subscribe()
                    } else {
                        tmpArrayList.add(f.absolutePath)
                    }
                }
            }

            // Emits the same list object for every directory level, including nested calls whose
            // emission is ignored.
            emitter.onNext(tmpArrayList)
            emitter.onComplete()
        }
    }

    fun load(context: Context): Observable<ArrayList<String>> {
        val outputDir = context.filesDir.absolutePath + "/test"
        // Completes without emitting, so only the file listing that follows reaches subscribers.
        return Observable.create<ArrayList<String>> { emitter ->
            tmpArrayList = ArrayList()
            if (!File(outputDir).exists() || File(
                    outputDir
                ).listFiles()?.size == 0
            ) {
                // Unzips only when the folder is missing or empty, so a partly extracted folder is
                // never refilled; any failure is swallowed and the listing still runs.
                try {
                    FileHelper.unzipFromAssets(context, "images.zip" , outputDir)
                } catch (ex: Exception) {
                }
            }
            emitter.onComplete()

        }.concatWith(loadImageFiles(File(outputDir)))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

}
