/*
 * Builds a Retrofit client whose base URL comes from an app string resource and whose JSON bodies
 * are converted by Moshi. Each call creates new Moshi and Retrofit instances.
 */
package app.importer;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;

import android.content.Context;

import com.squareup.moshi.Moshi;

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import retrofit2.converter.moshi.MoshiConverterFactory;

import config.ApiStrings;

public final class RetrofitFactory {

    public final Retrofit createRetrofit(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // The Kotlin reflection adapter lets Moshi construct Kotlin classes, honoring constructor
        // defaults and nullability.
        Moshi moshi = new Moshi.Builder()
                .add(new KotlinJsonAdapterFactory())
                .build();

        String baseUrl = context.getString(ApiStrings.baseUrl);
        Intrinsics.checkNotNullExpressionValue(baseUrl, "getString(...)");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build();

       Intrinsics.checkNotNullExpressionValue(retrofit, "build(...)");
        return retrofit;
    }
}
