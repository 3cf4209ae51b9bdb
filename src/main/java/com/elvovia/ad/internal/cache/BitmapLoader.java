/*
 * Receives the path of a cached file, decodes it into a bitmap scaled down by a power-of-two
 * sample size so that it stays close to the maximum image rectangle from the loader's environment,
 * and reports the outcome to a DecodeCallback on the main thread. A first decode pass reads only
 * the image bounds, and a second pass decodes the pixels with the chosen sample size. A null
 * decode and an OutOfMemoryError both become failure results. File errors coming from the cache
 * are forwarded as decode failures, also through the main-thread handler.
 */
package com.elvovia.ad.internal.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.ErrorInfo;
import com.elvovia.ad.internal.ad.AdIdentifier;
import com.elvovia.ad.internal.util.Result;

/**
 *  BitmapFactory.decodeFile でメモリ不足にならないよう、
 *  decode の options で inSampleSize を使って縮小する
 **/

public final class BitmapLoader implements CacheListener {
    public final CacheLoader loader;
    public final AdIdentifier key;
    public final DecodeCallback listener;

    public BitmapLoader(CacheLoader loader, AdIdentifier key, DecodeCallback listener) {
        this.loader = loader;
        this.key = key;
        this.listener = listener;
    }

    // CacheListener#onFileReady
    @Override
    public void onFileReady(String path) {
        // The width and height of this rectangle are the targets that the sample size is measured
        // against.
        Rect maxDimSize = this.loader.environment.getMaxImageRect();
        String urlString = this.key.url;
        Result<Bitmap> decodeResult;
        try {
            // decode時のオプション
            BitmapFactory.Options options = new BitmapFactory.Options();

            // JustDecodeBounds モードに
            options.inJustDecodeBounds = true;
            // In bounds-only mode decodeFile allocates no pixels and only fills outWidth and
            // outHeight, which the sizing loops below read.
            BitmapFactory.decodeFile(path, options);

            // A fresh options object leaves inJustDecodeBounds false, so the second decode
            // produces real pixels.
            BitmapFactory.Options opt = new BitmapFactory.Options();

            // JustDecodeBounds モードをやめる
            // 計算用
            int sourceWidth = options.outWidth;
            int sourceHeight = options.outHeight;
            int width = maxDimSize.width();
            int height = maxDimSize.height();
            // inSampleSize : 1/[inSampleSize] に縮小して decode される。2 のべき乗で求める
            int inSampleSize1 = 1;
            // Doubles the sample size while the halved width still reaches the target. For
            // example, source 1000 and target 300 give 1000/2=500 (go to 2), then 1000/4=250 (stop
            // at 2). The positive checks keep the size at 1 for unknown sizes, and they stop a
            // zero target from making the condition always true.
            if (sourceWidth > 0 && width > 0) {
                while ((sourceWidth / (2 * inSampleSize1)) >= width) {
                    inSampleSize1 *= 2;
                }
            }

            int inSampleSize2 = 1;
            if (sourceHeight > 0 && height > 0) {
                while ((sourceHeight / (2 * inSampleSize2)) >= height) {
                    inSampleSize2 *= 2;
                }
            }
            // Taking the smaller factor keeps both dimensions at or above their targets. For
            // example, factors 2 and 4 give 2.
            opt.inSampleSize = Math.min(inSampleSize1, inSampleSize2);
            Bitmap bm = BitmapFactory.decodeFile(path, opt);
            decodeResult = bm != null
                    ? new Result<Bitmap>(true, null, bm)
                    : new Result<Bitmap>(false,
                    new ErrorInfo(
                            ErrorCode.BITMAP_FACTORY_DECODE_FAIL_BYTE_ARRAY_INVALID_IMAGE,
                            "BitmapFactory.decodeFile return null: URL: " + urlString + ".",
                            null),
                    null);
        } catch (OutOfMemoryError e) {
            decodeResult = new Result<Bitmap>(false,
                    new ErrorInfo(
                            ErrorCode.BITMAP_FACTORY_DECODE_FAIL_BYTE_ARRAY_OUT_OF_MEMORY_ERROR,
                            "BitmapFactory.decodeFile raise OutOfMemoryError: URL: " + urlString + ".",
                            e),
                    null);
        }
        // An effectively final copy is needed so the lambda can capture the branch result.
        final Result<Bitmap> result = decodeResult;
        // Posting moves the callback onto the main looper, whatever thread called onFileReady.
        this.loader.mainHandler.post(
                () -> notifyDecodeResult(result, listener));
    }

    public static void notifyDecodeResult(Result<Bitmap> decodeResult, DecodeCallback listener) {
        if (decodeResult.success) {
            listener.decodeSucceeded(decodeResult.value);
        } else {
            listener.decodeFailed(decodeResult.error);
        }
    }

    // CacheListener#onFileError
    @Override
    public void onFileError(ErrorInfo error) {
        this.loader.mainHandler.post(() -> notifyDecodeFailed(listener, error));
    }

    public static void notifyDecodeFailed(DecodeCallback listener, ErrorInfo error) {
        listener.decodeFailed(error);
    }
}
