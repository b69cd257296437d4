/*
 * Base type for Parcelable commands that run against a Context; subclasses must supply execute and
 * may override isPersistent and afterExecute.
 */
package com.obraria.musiciankit.service.commands;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")
public abstract class BaseCommand implements Parcelable {

    public boolean isPersistent() {
        return false;
    }

    public abstract void execute(Context context);

    public void afterExecute(Context context) {

    }
}
