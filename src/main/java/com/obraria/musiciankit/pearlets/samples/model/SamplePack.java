/*
 * Describes one sample pack: resource ids for its name and image, file name, download and preview
 * paths, SKU, product name, byte sizes and a placeholder colour. Values are set once by the
 * package-private constructor and only read back through getters, since the class has no setters;
 * it implements ODBPersistable.
 */
package com.obraria.musiciankit.pearlets.samples.model;

import com.obraria.musiciankit.odb.ODBPersistable;

public class SamplePack implements ODBPersistable {
    private final int mNameResId;
    private final int mImageResId;
    private int mPlaceholderColor;
    private final String mFileName;
    /**
     * Not final, unlike most fields, yet nothing here reassigns it after construction.
     */
    private String mDownloadUri;
    private String mPreviewUri;

    private final String mSku;
    private final String mProductName;
    private final long mSizeInBytesMono;
    /**
     * Stores the caller's array itself rather than a copy.
     */
    private final long[] mSizeBytes;

    /**
     * Package-private, so packs are created only inside this package, e.g. by LorriTor.
     */
    SamplePack(int nameResId, int imageResId, String fileName, String downloadUri,
               String previewUri, String sku, String productName,
               long[] sizeBytes, long sizeInBytesMono, int placeholderColor) {
        mNameResId = nameResId;
        mImageResId = imageResId;
        mFileName = fileName;
        mDownloadUri = downloadUri;
        mPreviewUri = previewUri;
        mSku = sku;
        mProductName = productName;
        mSizeBytes = sizeBytes;
        mSizeInBytesMono = sizeInBytesMono;
        mPlaceholderColor = placeholderColor;
    }

    public String getDownloadUri() {
        return mDownloadUri;
    }

    public String getFileName() {
        return mFileName;
    }

    public int getImageResId() {
        return mImageResId;
    }

    public int getNameResId() {
        return mNameResId;
    }

    public int getPlaceholderColor() {
        return mPlaceholderColor;
    }

    public String getPreviewUri() {
        return mPreviewUri;
    }

    public String getProductName() {
        return mProductName;
    }

    /**
     * Returns the stored array itself, so writing into it changes this pack and every other holder
     * of that array.
     */
    public long[] getSizeBytes() {
        return mSizeBytes;
    }

    public long getSizeInBytesMono() {
        return mSizeInBytesMono;
    }

    public String getSku() {
        return mSku;
    }
}
