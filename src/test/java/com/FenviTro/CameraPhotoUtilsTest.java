/*
 * Checks the photo flow through Start: a GetCameraImage or GetPhotoImage line leaves the outgoing
 * intent in app.pending, and a camera or gallery line answers it. picture writes a solid green PNG
 * of the given size into the test's temporary folder, and photoSize decodes the kept bytes to
 * "WxH".
 */
package com.FenviTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;

import com.FenviTro.Event.AllEvent;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

public class CameraPhotoUtilsTest extends Launched {

    private String picture(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        File file = new File(folder.getRoot(), "photo" + width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Decodes AllEvent's kept bytes, so it throws when no photo has come back yet.
     */
    private static String photoSize() {
        byte[] bytes = AllEvent.getInstance().GetPhotoImageBytes();
        Bitmap photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return photo.getWidth() + "x" + photo.getHeight();
    }

    @Test
    public void aCameraPhotoComesBackCroppedToTheAskedSizeAndACancelKeepsIt() throws Exception {
        assertNull(AllEvent.getInstance().GetPhotoImageBytes());
        app.line("GetCameraImage 64 32");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, app.pending.getAction());
        // A 120x90 camera picture is cropped and scaled to the 64x32 asked for.
        app.line("camera " + picture(120, 90));
        assertEquals("64x32", photoSize());

        app.line("GetCameraImage 10 10");
        // Without a path the result is cancelled, so the 64x32 bytes stay even though 10x10 was
        // asked.
        app.line("camera");
        assertEquals("64x32", photoSize());
    }

    @Test
    public void aGalleryPictureComesBackCroppedToTheAskedSizeAndOtherResultsAreIgnored() throws Exception {
        app.line("GetPhotoImage 40 40");
        assertEquals(Intent.ACTION_PICK, app.pending.getAction());
        app.line("gallery " + picture(30, 80));
        assertEquals("40x40", photoSize());

        // Request code 7 is neither the camera's nor the gallery's, so even an OK result with a
        // bitmap leaves the kept bytes as they are.
        Intent other = new Intent().putExtra("data", Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888));
        ((MainActivity) app.stack.peek().get()).onActivityResult(7, Activity.RESULT_OK, other);
        assertEquals("40x40", photoSize());
    }
}
