/*
 * Static helpers for bitmaps and files: rotating, scaling, saving as JPEG, decoding from a path,
 * copying through file channels and joining path strings. Only spell and getFilesQuantity use
 * instance state: the AssetManager kept from the first getInstance call and one reused
 * StringBuilder. saveJPG and saveBitmap call ensureSDCardAccess to create the target's parent
 * directory before writing. Both spell overloads build on join to place exactly one separator
 * between path and name.
 */
package com.zenlerix.framework.io;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import com.zenlerix.framework.app.base.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

public class AndroidFileIO
{
    private static final String TAG = "AndroidFileIO";
    private AssetManager assets;
    /**
     * Shared by both spell overloads, and cleared at the start of each call so earlier names don't
     * carry over.
     */
    private StringBuilder fileNameCache;

    private static AndroidFileIO mInstance;

    /**
     * Lazily creates the single instance, and the AssetManager passed on the first call is kept
     * while later arguments are ignored.
     */
    public static AndroidFileIO getInstance(AssetManager am)
    {
        if (mInstance == null)
        {
            mInstance = new AndroidFileIO(am);
        }

        return mInstance;
    }

    private AndroidFileIO(AssetManager am)
    {
        assets = am;
        fileNameCache = new StringBuilder();
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotate(Bitmap b, float degrees)
    {
        // A zero angle or a null bitmap returns the input unchanged. The rotation pivots on the
        // centre, so a 100x50 bitmap turns about (50, 25), and at 90 degrees the result is 50x100.
        if (degrees != 0 && b != null)
        {
            Matrix m = new Matrix();
            m.setRotate(degrees, (float) b.getWidth() / 2,
                    (float) b.getHeight() / 2);

            try
            {
                Bitmap rotated = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b
                        .getHeight(), m, true);
                // createBitmap may hand back the source itself, so the old bitmap is recycled only
                // when a distinct new one was made, otherwise the returned bitmap would be
                // recycled.
                if (b != rotated)
                {
                    b.recycle();
                    b = rotated;
                }
            } catch (OutOfMemoryError ex)
            {
                // 内存不足时返回原图
            }
        }
        return b;
    }

    /**
     * 缩放
     */
    public static Bitmap scaleFrom(Bitmap mBitmap, double scaleX, double scaleY)
    {
        Bitmap bitmap;
        // Factors within 0.00001 of 1 on both axes count as no scaling and return the same object.
        // Otherwise sizes are truncated, so 100x60 at 0.5 and 0.333 gives 50x19.
        if (scaleX > 0.99999 && scaleX < 1.00001
                && scaleY > 0.99999 && scaleY < 1.00001)
        {
            bitmap = mBitmap;
        } else
        {
            int dstWidth = (int) (mBitmap.getWidth() * scaleX);
            int dstHeight = (int) (mBitmap.getHeight() * scaleY);
            bitmap = Bitmap.createScaledBitmap(mBitmap, dstWidth, dstHeight,
                    true);
        }

        return bitmap;
    }


    /**
     * 拼接文件名：路径 + 文件名 + 序号 + 后缀
     */
    public String spell(String path, String fileName, int index, String suffix)
    {
        // For example, spell("img", "bg", 3, ".png") yields "img/bg3.png" when the separator is
        // '/'.
        fileNameCache.delete(0, fileNameCache.length());
        fileNameCache.append(join(path, fileName)).append(index).append(suffix);

        return fileNameCache.toString();
    }

    public String spell(String path, String fileName, String suffix)
    {
        fileNameCache.delete(0, fileNameCache.length());
        fileNameCache.append(join(path, fileName)).append(suffix);

        return fileNameCache.toString();
    }

    /**
     * 获得文件数量
     *
     * @param path
     * @return
     */
    public int getFilesQuantity(String path)
    {
        String arrNames[] = null;
        try
        {
            // Counts the entries under the asset path, and an IOException is reported as 0 files.
            arrNames = assets.list(path);
        } catch (IOException e)
        {
            e.printStackTrace();
            return 0;
        }

        return arrNames.length;
    }

    /**
     * 路径 补加
     *
     * @param prefix
     * @param suffix
     * @return
     */
    public static String join(String prefix, String suffix)
    {
        // A separator is added only when neither side has one at the seam, so join("a", "b") gives
        // "a/b" and join("a/", "b") gives "a/b". startsWithSeparator is checked only when the
        // prefix lacks one, so join("a/", "/b") keeps both and gives "a//b". An empty prefix gives
        // "/b".
        boolean endsWithSeparator = prefix.length() > 0
                && prefix.charAt(prefix.length() - 1) == File.separatorChar;
        boolean startsWithSeparator = !endsWithSeparator && suffix.length() > 0 && suffix.charAt(0) == File.separatorChar;
        return startsWithSeparator ? prefix + suffix : endsWithSeparator ? prefix + suffix : prefix + File.separatorChar + suffix;
    }

    /**
     * 确保文件所在目录存在，不存在则创建
     */
    public static boolean ensureSDCardAccess(String filename)
    {
        // Everything before the last separator is taken as the directory. The name must contain a
        // separator, since an index of -1 makes substring throw. The method returns true if the
        // directory exists or mkdirs creates it.
        StringBuilder dir = new StringBuilder(filename);
        int index = dir.lastIndexOf(File.separator);
        File f = new File(dir.substring(0, index));

        return f.exists() ? true : f.mkdirs();
    }

    /**
     * 保存JPG
     */
    public static boolean saveJPG(File tempFile, String fullFileName)
    {
        // The temporary file is moved by rename, not re-encoded. It returns false if the directory
        // can't be made or renameTo fails.
        return ensureSDCardAccess(fullFileName) ? tempFile.renameTo(new File(
                fullFileName)) : false;
    }

    /**
     * 保存图片位图
     *
     * @param bitmap
     * @param fullFileName
     * @return
     */
    public static boolean saveBitmap(Bitmap bitmap, String fullFileName)
    {
        // A null bitmap or a directory that can't be created fails before any file is opened.
        if (bitmap == null || !ensureSDCardAccess(fullFileName))
        {
            return false;
        }

        try
        {
            FileOutputStream fos = new FileOutputStream(fullFileName);

            // JPEG at quality 75; on compress failure the stream is closed and false is returned.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos))
            {
                fos.flush();
                fos.close();
                return true;
            }

            fos.close();
            return false;
        } catch (FileNotFoundException fe)
        {
            // Open and write errors are both logged and reported as false.
            Log.e(TAG, "FileNotFoundException", fe);
            return false;
        } catch (IOException ie)
        {
            Log.e(TAG, "IOEception", ie);
            return false;
        }
    }


    /**
     * 解码位图
     *
     * @param name
     * @param format
     * @return
     */
    public static Bitmap decodeBitmap(final String name, Bitmap.Config format)
    {
        InputStream inputStream = null;
        try
        {
            inputStream = new FileInputStream(name);

            // Dithering is off and the requested pixel format is preferred. decodeStream returns
            // null for data it can't decode, and a missing file also gives null through the
            // IOException branch.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = format;
            return BitmapFactory.decodeStream(inputStream, null, options);
        } catch (IOException e)
        {
            e.printStackTrace();
            return null;
        } finally
        {
            if (inputStream != null)
            {
                try
                {
                    // A failure on close is ignored, so the decoded bitmap or null is still
                    // returned.
                    inputStream.close();
                } catch (IOException e)
                {
                }
            }
        }
    }

    /**
     * 复制文件
     *
     * @param srcFile 源文件
     * @param director 目标路径
     * @param newFileName 新文件名字
     */
    public static long copyFile(File srcFile, File director, String newFileName)
    {
        long copySizes = 0;
        FileChannel fcin = null;
        FileChannel fcout = null;

        // The destination directory is created before the source and name are checked, so it can
        // exist even when the copy is rejected with -1.
        if (director != null && !director.exists())
            director.mkdirs();

        if (!srcFile.exists())
        {
            if (BaseApplication.DEBUG_INFO)
                Log.e(TAG, "源文件不存在");
            return -1;
        }

        if (newFileName == null)
        {
            if (BaseApplication.DEBUG_INFO)
                Log.e(TAG, "文件名为null");
            return -1;
        }

        try
        {

            // The output opens director/newFileName, and a null director resolves newFileName on
            // its own. transferTo copies from offset 0 for the source's full length, and that
            // length is returned as the byte count.
            fcin = new FileInputStream(srcFile).getChannel();
            fcout = new FileOutputStream(new File(director, newFileName)).getChannel();
            long size = fcin.size();
            fcin.transferTo(0, fcin.size(), fcout);

            return copySizes = size;
        } catch (FileNotFoundException e)
        {
            if (BaseApplication.DEBUG_INFO)
                e.printStackTrace();
        } catch (IOException e)
        {
            if (BaseApplication.DEBUG_INFO)
                e.printStackTrace();
        } finally
        {
            // This runs on every path, including the return inside the try, so opened channels are
            // released.
            try
            {
                if (fcin != null)
                    fcin.close();
                if (fcout != null)
                    fcout.close();
            } catch (IOException e)
            {
                if (BaseApplication.DEBUG_INFO)
                    e.printStackTrace();
            }
        }
        // Reached only after an open or copy exception, so I/O failures return 0, while a missing
        // source or a null name return -1.
        return copySizes;
    }

    /**
     * 复制文件
     *
     * @param src 源文件
     * @param destDir 目标路径
     * @param newFileName 新文件名字
     */
    public static long copyFile(String src, String destDir, String newFileName)
    {
        // Wraps both paths in File objects and leaves every check to the File overload.
        File srcFile = new File(src);
        File director = new File(destDir);
        return copyFile(srcFile, director, newFileName);
    }

}
