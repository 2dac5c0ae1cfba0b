package com.FenviTro.Tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Takes a photo with the camera app or picks one from the gallery, crops it to the size the game
 * asked for and keeps it as PNG bytes for GetPhotoImageBytes.
 */
public class CameraPhotoUtils {

    private static CameraPhotoUtils instance;
    private String TAG = CameraPhotoUtils.class.getSimpleName();

    public static CameraPhotoUtils getInstance() {
        if (instance == null)
            instance = new CameraPhotoUtils();
        return instance;
    }

    static final int REQUEST_TAKE = 1001;
    static final int REQUEST_GALLERY = 1002;

    int width;
    int hight;
    byte[] photoBytes;

    public void cropFromTake(int width, int hight) {
        this.width = width;
        this.hight = hight;
        UnityPlayer.currentActivity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE);
    }

    public void cropFromGallery(int width, int hight) {
        this.width = width;
        this.hight = hight;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        UnityPlayer.currentActivity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * Results of other request codes, and cancelled ones, leave the kept bytes as they are.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null)
            return;
        Bitmap photo = null;
        if (requestCode == REQUEST_TAKE) {
            // 相机返回的缩略图
            photo = data.getParcelableExtra("data");
        } else if (requestCode == REQUEST_GALLERY && data.getData() != null) {
            try (InputStream in = UnityPlayer.currentActivity.getContentResolver().openInputStream(data.getData())) {
                photo = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Log.e(TAG, "read photo: " + e);
            }
        }
        if (photo == null)
            return;
        // 居中裁剪并缩放到游戏要求的尺寸
        Bitmap cropped = ThumbnailUtils.extractThumbnail(photo, width, hight);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        photoBytes = out.toByteArray();
    }

    /**
     * Null until a photo has come back.
     */
    public byte[] GetPhotoImageBytes() {
        return photoBytes;
    }
}
