/*
 * Builds QR code bitmaps and lays a logo over their centre. createQRCode encodes a string with
 * ZXing into a black-on-transparent bitmap. addLogin, addLogin2 and modifyLogo each copy a QR
 * bitmap onto a new ARGB_8888 canvas and draw a second bitmap centred on it, either by scaling the
 * canvas or by resizing the logo as a thumbnail. The two drawable methods render a Drawable into a
 * bitmap that can be passed in as that logo. Every method is static and none of them shares state.
 */
package com.eltetia.cloud.ui.zxing.decoding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码工具
 */
public class QRCodeHelp {
    /**
     * 生成二维码图片
     *
     *
     * @param url
     *            网址
     * @return bitmap 二维码图片
     * @throws WriterException
     */
    public static Bitmap createQRCode(String url) throws WriterException {
        // Null or empty input returns null instead of throwing, so callers must check the result
        // before drawing it.
        if ( url == null || url.equals("")) {
            return null;
        }

        // The UTF-8 character set hint lets non-ASCII text such as Chinese be encoded into the
        // symbol.
        Map<EncodeHintType, String> hst = new HashMap<EncodeHintType, String>();
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");// 设置字符编码

        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, 500, 500, hst);
        // The size is read back from the matrix rather than assumed to be the 500x500 that was
        // requested.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // 二维矩阵转为一维像素数组,也就是一直横着排了
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Only set modules are written, as opaque black; the rest stay 0, which is
                    // fully transparent in ARGB_8888. Module (3,2) in a 500-wide matrix lands at
                    // index 2*500+3 = 1003.
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * A null QR gives null, and a null logo returns the QR bitmap object itself, unchanged.
     */
    public static Bitmap addLogin(Bitmap bm_QR, Bitmap bm_login) {
        Bitmap returnQR = null;
        if (bm_QR == null) {// 判断二维码图片是否为空
            return null;
        } else if (bm_login == null) {// 判断头像是否为空
            return bm_QR;
        }

        // 获取宽高
        int width_QR = bm_QR.getWidth();// 二维码宽
        int height_QR = bm_QR.getHeight();// 二维码长
        int width_login = bm_login.getWidth();// 运营商icon宽
        int height_login = bm_login.getHeight();// 运营商icon长

        // 头像缩放到二维码宽度的1/5
        float sx = width_QR * 1.0f / 5.0f / width_login;

        // 二维码宽高
        Bitmap bitmap = Bitmap.createBitmap(width_QR, height_QR,
                Bitmap.Config.ARGB_8888);
        try {
            // The scale factor sx makes the logo one fifth of the QR width. A 500-wide QR with a
            // 250-wide logo gives 500/5/250 = 0.4. The logo's top-left is computed in unscaled
            // units to centre it, and scaling about the QR centre keeps it centred. The same
            // factor is used for height, so the logo keeps its aspect ratio.
            Canvas canvas = new Canvas(bitmap);
            // 绘制二维码
            canvas.drawBitmap(bm_QR, 0, 0, null);
            // 头像缩放
            canvas.scale(sx, sx, width_QR / 2, height_QR / 2);
            // 绘制缩放后的头像 剧中绘制 参数2-->左边的距离 x 参数3 --顶部距离 y
            canvas.drawBitmap(bm_login, (width_QR - width_login) / 2,
                    (height_QR - height_login) / 2, null);
            // 保存、装饰图层
            canvas.save();
            canvas.restore();
            returnQR = bitmap;
        } catch (Exception e) {
            e.getStackTrace();
        }

        // This is null if anything in the drawing block threw.
        return returnQR;
    }




    /**
     * 黑白二维码 中间添加logo头像
     *
     *
     * @param bgBitmap 原二维码图片
     * @param logoBitmap 要加入的logo头像
     * @return
     */
    public static Bitmap modifyLogo(Bitmap bgBitmap,Bitmap logoBitmap){
        //位于二维码里的就图片容器大小 宽
        int addlogoWidth=bgBitmap.getWidth();
        //位于二维码里的就图片容器大小 高
        int addlogoHeigh=bgBitmap.getHeight();
        System.out.println("-----bgHeigh-------" + addlogoWidth+"/"+addlogoHeigh);
        //缩放原logo头像 宽 高
        int thumbWidth=addlogoWidth*9/10;
        // The logo is cropped and scaled to 90% of the QR on each side, so a 500x500 QR gets a
        // 450x450 logo. OPTIONS_RECYCLE_INPUT recycles the passed logo bitmap, so callers must not
        // reuse it afterwards.
        int thumbnaHeigh=addlogoHeigh*9/10;

        //缩放原logo头像  使图片大小和容器一致
        logoBitmap=ThumbnailUtils.extractThumbnail(logoBitmap,thumbWidth,thumbnaHeigh,ThumbnailUtils.OPTIONS_RECYCLE_INPUT);


        Bitmap returnQR = null;
        Bitmap newBmp=Bitmap.createBitmap(addlogoWidth,addlogoHeigh, Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(newBmp);
        //画二维码
        canvas.drawBitmap(bgBitmap, 0, 0, null);
        //画头像。x=（原图宽度-容器宽度）/2，y=（原图高度-容器高度）/2，为了使头像剧中显示
        canvas.drawBitmap(logoBitmap,(bgBitmap.getWidth()-logoBitmap.getWidth())/2,(bgBitmap.getHeight()-logoBitmap.getHeight())/2,null);
        canvas.save();
        canvas.restore();
        returnQR=newBmp;
        if(newBmp.isRecycled() ){
            newBmp.recycle();
        }
        return returnQR;
    }


    public static Bitmap drawablezxingToBitamp(Drawable img){
        // The bitmap takes the drawable's intrinsic size. Drawables that report -1, such as plain
        // colours, make createBitmap throw.
        int width=img.getIntrinsicWidth();
        int height=img.getIntrinsicHeight();
        //创建bitmap容器
        Bitmap bitmaps=Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(bitmaps);
        img.setBounds(0, 0, width, height);
        img.draw(canvas);
        return bitmaps;
    }

    /**** 带logo的二维码生成 ******/

    public static Bitmap addLogin2(Bitmap bm_QR, Bitmap bm_login, Drawable borderimg) {
        // This method works like addLogin, but it uses an anti-aliased paint and puts a coloured
        // rounded square behind the logo.
        Bitmap returnQR = null;
        if (bm_QR == null) {// 判断二维码图片是否为空
            return null;
        } else if (bm_login == null) {// 判断头像是否为空
            return bm_QR;
        }

        // 获取宽高
        int width_QR = bm_QR.getWidth();// 二维码宽
        int height_QR = bm_QR.getHeight();// 二维码长
        int width_login = bm_login.getWidth();// 运营商icon宽
        int height_login = bm_login.getHeight();// 运营商icon长

        // 头像缩放到二维码宽度的1/5
        float sx = width_QR * 1.0f / 5.0f / width_login;

        // 二维码宽高
        Bitmap bitmap = Bitmap.createBitmap(width_QR, height_QR,
                Bitmap.Config.ARGB_8888);
        try {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Canvas canvas = new Canvas(bitmap);
            // 绘制二维码
            canvas.drawBitmap(bm_QR, 0, 0, paint);


            // The rectangle is in unscaled QR pixels, centred on the QR and 200px
            // square. A 500x500 QR fills from (150,150) to (350,350).
            RectF rect=new RectF((width_QR-200)/2f,(height_QR-200)/2f,(width_QR+200)/2f,(height_QR+200)/2f);
            paint.setColor( Color.parseColor("#5f9bf8"));
            // The square is drawn before canvas.scale, so it stays 200 QR pixels wide with 10px
            // corner radii while only the logo is scaled.
            canvas.drawRoundRect( rect, 10,10,paint);


            // 头像缩放
            canvas.scale(sx, sx, width_QR / 2, height_QR / 2);
            // 绘制缩放后的头像 剧中绘制 参数2-->左边的距离 x 参数3 --顶部距离 y
            canvas.drawBitmap(bm_login, (width_QR - width_login) / 2,
                    (height_QR - height_login) / 2, paint);
            // 保存、装饰图层
            canvas.save();
            canvas.restore();
            returnQR = bitmap;
        } catch (Exception e) {
            e.getStackTrace();
        }

        return returnQR;
    }

    public static Bitmap drawableToBitamp(Drawable img){
        int width=img.getIntrinsicWidth();
        int height=img.getIntrinsicHeight();
        //创建bitmap容器
        Bitmap bitmaps=Bitmap.createBitmap(120,120,Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(bitmaps);
        img.setBounds(0, 0, width, height);
        img.draw(canvas);
        return bitmaps;
    }
}
