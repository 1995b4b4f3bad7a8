/*
 * Lets the user crop a photo loaded from the file path given in the photoPath extra. The crop
 * frame is locked to a 240:320 ratio, and a button rotates the image by 90 degrees. Confirming
 * scales the crop to exactly 240 by 320 pixels and stores it as IoCtrl.PicturePacket's cached
 * bitmap for the caller to read. It then finishes with RESULT_OK. Cancelling finishes without
 * setting a result.
 */
package com.belsato.cloudbirds.ac;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.LogUtil2;
import com.theartofdev.edmodo.cropper.CropImageView;

public class BackgroudCutOutActivity extends AppCompatActivity {
    private CropImageView cropImageView;
    private TextView cancleTv;
    private TextView confirmTv;
    private ImageView overturnImg;
    private String photoPath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backgroud_cutout);
        Intent intent = getIntent();
        if (intent != null){
          photoPath = intent.getStringExtra("photoPath");
            }
        initView();
    }

    private void initView(){
        cropImageView = (CropImageView) this.findViewById(R.id.cropImageView);
        cancleTv = (TextView) this.findViewById(R.id.tv_cancle);
        confirmTv = (TextView) this.findViewById(R.id.tv_confirm);
        overturnImg = (ImageView) this.findViewById(R.id.img_overturn);
        // Decodes the whole file at full resolution into memory; decodeFile returns null when the
        // path is null or the file cannot be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
        LogUtil2.info("Bitmap宽高："+bitmap.getWidth()+" 高: "+bitmap.getHeight()+" ByteCount:"+bitmap.getByteCount());
        cropImageView.setImageBitmap(bitmap);
        // Fixes the crop frame's proportions so the later scaling to 240x320 changes size with as
        // little distortion as possible.
        cropImageView.setAspectRatio(240,320);
        overturnImg.setOnClickListener(view -> cropImageView.rotateImage(90));
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickConfirm();
            }
        });
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void onClickConfirm(){
        Bitmap bitmap = cropImageView.getCroppedImage();

        int pictureW = bitmap.getWidth();
        int pictureH = bitmap.getHeight();

        int viewWidth = 240;
        int viewHeight = 320;

        //缩放图片大小
        Matrix matrix = new Matrix();
        // Separate x and y factors force the output to exactly 240x320 whatever the crop's shape.
        // For example, a 480x640 crop gets 0.5 and 0.5, while a 300x320 crop gets 0.8 and 1.0 and
        // is squeezed horizontally.
        matrix.postScale((float) viewWidth / pictureW, (float) viewHeight / pictureH);// 长和宽放大缩小的比例
        Bitmap result = Bitmap.createBitmap(bitmap,  0 ,  0 ,bitmap.getWidth(),  bitmap.getHeight() ,  matrix ,  false);
        LogUtil2.info("裁剪Bitmap宽高："+result.getWidth()+" 高: "+result.getHeight()+" ByteCount:"+result.getByteCount());
        IoCtrl.PicturePacket.setCachedBitmap(result);
        // createBitmap can return the source itself when the matrix is the identity, as with a
        // crop that is already 240x320, so the source is recycled only when it is a separate
        // object.
        if (result != bitmap) {
            bitmap.recycle();
        }
        this.setResult(Activity.RESULT_OK);
        this.finish();
    }


}
