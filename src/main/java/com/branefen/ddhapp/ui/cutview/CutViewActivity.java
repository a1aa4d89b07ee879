/*
 * Shows the image named by the "url" extra in a full-screen CutView and lets the user switch the
 * crop frame between 1:1 and 16:9. On save, it writes the cropped bitmap to external storage as a
 * JPEG and opens ShineAddPostActivity with the file path. The flag field links the steps: it picks
 * the toggle icon, the scale given to CutView, and the "pix" extra (1 for 1:1, 2 for 16:9). Saving
 * runs OnCut, then backFileUrl, then SaveFileToSDCard, and then closes this screen.
 */
package com.branefen.ddhapp.ui.cutview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.shine.ShineAddPostActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CutViewActivity extends BaseActivity implements OnClickListener {

    /**
     * Read once, when the class loads, from the external storage directory.
     */
    public static final String rootPath = Environment
            .getExternalStorageDirectory().getAbsolutePath();
    /**
     * Absolute path, so SaveFileToSDCard uses it as given. Every save goes to the same fixed file
     * name here, so each new crop replaces the last one.
     */
    public static final String SDCARD_CACHE_IMG_PATH = rootPath + "/aichehui/images";

    private CutView m_view;
    private ImageView changeImageView;
    /**
     * True means 1:1 mode and false means 16:9 mode; the screen starts in 1:1.
     */
    private boolean flag = true;
    private String url = "";
    private String themeId;
    private int resultCode = 0;

    @Override public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, so this order is needed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.cut_view_activity);
        url = getIntent().getStringExtra("url");
        themeId = getIntent().getStringExtra("themeId");
        changeImageView = (ImageView)findViewById(R.id.change_type);
        FrameLayout.LayoutParams fl =
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // CutView is built in code and fills the R.id.fr container.
        m_view = new CutView(this);
        m_view.setLayoutParams(fl);
        ((FrameLayout)findViewById(R.id.fr)).addView(m_view);
        m_view.SetImage(url);
        // Only sets the toggle icon; no crop scale is applied here.
        init();
        changeImageView.setOnClickListener(this);
        findViewById(R.id.cencle).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
    }

    private void init() {
        if (flag) {
            changeImageView.setImageResource(R.drawable.imageview1);
        } else {
            changeImageView.setImageResource(R.drawable.imageview16);
        }
    }

    /**
     * Applies the crop scale that matches the current flag.
     */
    private void changeType() {
        if (flag) {
            OnScale_1_1();
        } else {
            OnScale_16_9();
        }
    }

    /**
     * If the file can't be written, backFileUrl returns "", and the next screen still opens with
     * that empty "path".
     */
    public void OnCut() {
        if (m_view != null) {
            String url = backFileUrl(m_view.GetCutImage());
            Intent mIntent = new Intent(this, ShineAddPostActivity.class);
            mIntent.putExtra("pix",flag ? 1 :2);
            mIntent.putExtra("path",url);
            mIntent.putExtra("themeId",themeId);
            startActivity(mIntent);
            finish();
        }
    }

    public void OnScale_1_1() {
        if (m_view != null) {
            m_view.setScale(1.00f);
        }
    }

    public void OnScale_16_9() {
        if (m_view != null) {
            // 1.78 is 16 divided by 9 (1.777…) rounded to two places.
            m_view.setScale16_9(1.78f);
        }
    }

    @Override
    public void setUpViews() {
    }

    /**
     * For change_type, the flag is flipped before init and changeType run, because both read it.
     * Example: with flag true, a tap sets it to false, shows imageview16 and calls
     * setScale16_9(1.78f).
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cencle:
                finish();
                break;
            case R.id.change_type:
                if (flag) {
                    flag = false;
                } else {
                    flag = true;
                }
                init();
                changeType();
                break;
            case R.id.save:
                OnCut();
                break;
        }
    }

    /**
     * Compresses the crop into memory as a JPEG at quality 100, then writes the bytes. A null path
     * from SaveFileToSDCard shows a toast and becomes "", so callers never get null.
     */
    private String backFileUrl(Bitmap m_bmp) {
        String url = "";
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        m_bmp.compress(Bitmap.CompressFormat.JPEG,100, output);

        url = SaveFileToSDCard(SDCARD_CACHE_IMG_PATH, "123.jpg",output.toByteArray());
        if(url==null){
            doToast("SD\u9357\u2032\u7b09\u9359\ue21a\u5553\u934f\u30ef\u7d12");
            url = "";
        }
        return url;
    }

    //把字节数据写入SD卡，返回文件路径
    public String SaveFileToSDCard(String dirPath, String fileName, byte[] content )
    {
        //如果手机已插入sd卡
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Returns null at once if external storage is not mounted. Otherwise it returns the
            // full path of the written file, or null if any exception is caught.
            String tofile = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            // A null or empty dirPath means the storage root itself. A relative path is placed
            // under the root, for example "images" becomes root + "/images".
            if (dirPath != null && !dirPath.equals("")) {
                tofile = new File(dirPath).isAbsolute() ? dirPath : tofile + File.separator + dirPath;
            }
            try {
                File file = null;
                File fileFolder = null;

                fileFolder = new File(tofile);
                if (!fileFolder.exists()) {
                    // If the folder still can't be made, opening the stream below throws
                    // FileNotFoundException, and the method returns null.
                    fileFolder.mkdirs();
                }
                tofile += File.separator + fileName;
                file = new File(tofile);
                // An existing file is kept here, but FileOutputStream opens it without append, so
                // its old content is replaced.
                if (!file.exists()) file.createNewFile();

                FileOutputStream fos = new FileOutputStream(file);

                // The finally block closes the stream even if the write throws. That exception
                // then reaches the catch blocks below.
                try {
                    fos.write(content);
                } finally {
                    fos.close();
                }
                return tofile;
            } catch (FileNotFoundException e) {
                System.out.println("SD openFileOutput - FileNotFoundException!!!");
            } catch (IOException e) {
                System.out.println("SD openFileOutput - IOException!!!");
            } catch (Exception e) {
                System.out.println("SD openFileOutput - IOException!!!");
            }
        } else {
            return null;
        }
        return null;
    }
}
