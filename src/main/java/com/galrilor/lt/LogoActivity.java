/*
 * Shows a splash screen that fades a company logo from an asset in and out, then opens the Unity
 * activity. The layout is designed for an 800x480 canvas. onCreate swaps that size to match the
 * device orientation and computes scale ratios, which onDraw applies so that the inner view draws
 * in design coordinates. The view redraws itself continuously and advances a small state machine
 * each frame until startUnity finishes this activity.
 */
package com.galrilor.lt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.galrilor.fndhz.ltActivity;

import java.io.IOException;
import java.io.InputStream;

public class LogoActivity extends Activity
{
    /**
     * Design resolution, read by the inner view through these static fields.
     */
    public static int screenW=800,screenH=480;
    public static float screenW_ratio,screenH_ratio;
    
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //取得窗体分辨率.
        DisplayMetrics dm = new DisplayMetrics();
        
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float tempW = dm.widthPixels;
        float tempH = dm.heightPixels;
        System.out.println("屏幕分辨率："+tempW+"*"+tempH);
        // Swaps the design size when its orientation differs from the screen's. On a 480x800
        // portrait device, 800x480 becomes 480x800, giving ratios of 1 and 1.
        if((tempW < tempH) != (screenW < screenH)) {int temp=screenW;screenW=screenH;screenH=temp;}
        
        setContentView(new view(this));
        //横竖屏统一.
        screenW_ratio = tempW/screenW;
        // For a 1280x720 landscape screen the ratios are 1280/800 = 1.6 and 720/480 = 1.5, so the
        // image is stretched to fill the screen, not letterboxed. They are set before the first
        // onDraw, which runs only after onCreate returns.
        screenH_ratio = tempH/screenH;
    }
    
    public class view extends View
    {
        private Context context;
        private Paint paint;
        
        private Bitmap bmpLogo_CP;//CP公司Logo.
        private short stayTime_CP,speed_CP;
        
        private int alpha;
        private boolean isAlpha=true;
        
        /**
         * state selects the step in drawLogo; count counts the frames spent at full opacity.
         */
        private byte state,count;
        
        public view(Context context)
        {
            super(context);
            this.context = context;
            paint = new Paint();
            
            bmpLogo_CP = initImage("image/cplogo.png");
            stayTime_CP = 5;
            speed_CP = 5;
        }   

        protected void onDraw(Canvas canvas)
        {
            // Everything below is drawn in design coordinates and scaled to the real screen.
            canvas.scale(screenW_ratio,screenH_ratio);

            drawLogo(canvas,paint);
            
            try {
                // Requesting another draw and then sleeping 40 ms keeps onDraw looping at roughly
                // 25 frames a second.
                invalidate();
                Thread.sleep(40);//控制 onDraw 被调用的频率,也就是屏幕刷新率.
            } catch(InterruptedException e) {e.printStackTrace();}
        }
        private void drawLogo(Canvas canvas,Paint paint)
        {
            switch(state)
            {
            // State 0 spends one frame drawing nothing before the logo starts.
            case 0:state=1;break;
            case 1:
                if(drawLogoBase(canvas,paint,bmpLogo_CP,stayTime_CP,speed_CP))//播放CP公司Logo.
                {
                    state=2;
                }
                break;
            // State 3 has no case, so after the switch to Unity later frames draw nothing.
            case 2:
                //跳到另一界面.
                startUnity();
                state=3;
                break;
            }
        }
        //通用方法.
        private boolean drawLogoBase(Canvas canvas,Paint paint,Bitmap bmp,int stayTime,int speed)
        {
            // Centres the bitmap: on the 800-wide design with a 200-wide logo, (800-200)>>1 = 300.
            int tempX = (screenW-bmp.getWidth())>>1;//获得图片左上角坐标.
            int tempY = (screenH-bmp.getHeight())>>1;
            //渐显或渐隐图片.
            if(isAlpha)
            {
                // With speed 5 the fade-in reaches 255 after 51 frames.
                alpha = Math.min(255,alpha+=speed);
                if(alpha>=255)
                {
                    // The post-increment compares the old count, so with stayTime 5 the logo holds
                    // for 7 frames at full alpha (count 0 to 6) before fading.
                    if(count++>stayTime)//完全显示后停留的帧数,每帧约0.04秒.
                    {
                        isAlpha=false;
                        count=0;
                    }
                }
            }
            else
            {
                // Fades out twice as fast, 10 per frame, so 255 reaches 0 after 26 frames. Then
                // true is returned without drawing, and isAlpha is reset for a later logo.
                alpha = Math.max(0,alpha-=speed*2);
                if(alpha<=0)
                    return isAlpha=true;
            }
            
            paint.setAlpha(alpha);
            canvas.drawBitmap(bmp,tempX,tempY,paint);
            
            return false;
        }
        //ResourceManager.
        public void free()
        {
            bmpLogo_CP = null;
            paint = null;
            context = null;
        }
    }
    
    //跳转到Unity主界面.
    private void startUnity()
    {
        // Finishing first removes the splash from the back stack, so Back from Unity does not
        // return here.
        finish();
        Intent intent = new Intent(this, ltActivity.class);
        startActivity(intent);//操作intent打开新的Activity.
    }

    public Bitmap initImage(String fileName)
    {
        // Returns null if the asset cannot be opened; the failure is only logged.
        Bitmap bmp=null;
        InputStream is;
        try
        {
            is = getAssets().open(fileName);
            bmp = BitmapFactory.decodeStream(is);
            is.close();
        }
        catch(IOException e) {
            Log.e("AndroidRuntime", "图片加载失败 "+fileName);
        }
        return bmp;
    }
}
