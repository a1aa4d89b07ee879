/*
 * Loads bitmaps and raw bytes from an app's resources and assets, and marks each decoded bitmap
 * with density 0 so that it is drawn at its stored pixel size.
 */
package com.amap.mapapi.extra.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResUtil
{
    /**
     * Turning off inScaled and zeroing both densities decodes the resource at its stored size
     * instead of scaling it for the screen density.
     */
    public static Bitmap decodeBitmapRealSize(Context context, int id)
    {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inScaled = false;
        opt.inDensity = 0;
        opt.inTargetDensity = 0;
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), id, opt);
        bm.setDensity(0);
        return bm;
    }

    /**
     * Returns null when the asset cannot be opened or decoded; an IOException is only printed.
     */
    public static Bitmap decodeAssetBitmap(Context context, String fileName)
    {
        AssetManager am = context.getAssets();
        Bitmap result = null;
        try
        {
            InputStream buf = am.open(fileName);
            result = BitmapFactory.decodeStream(buf);
            if (result != null)
                result.setDensity(0);
            buf.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the whole asset into a byte array in 1024-byte pieces, or returns null if any
     * IOException occurs.
     */
    public static byte[] decodeAssetResData(Context context, String fileName)
    {
        AssetManager am = context.getAssets();
        byte[] result = null;
        try
        {
            InputStream buf = am.open(fileName);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = buf.read(buffer)) > -1)
                baos.write(buffer, 0, length);
            result = baos.toByteArray();
            baos.close();
            buf.close();
        }
        catch (IOException e)
        {
            result = null;
        }
        return result;
    }
}
