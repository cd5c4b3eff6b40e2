/*
 * Draws a GPS speedometer as a custom Android view: a square dial built from stacked, stretched
 * drawables, a rotating hand, and a draggable speed-limit marker, plus a panel of speed, compass
 * and altitude text and average and maximum readouts. Construction loads the shared drawables and
 * paints. onSizeChanged then picks an orientation (the dial takes the width in portrait and the
 * height otherwise) and a size tier that sets text sizes and alignment, and onDraw reads those
 * choices to lay everything out. Touch drags the limit marker by its angle around the dial centre,
 * saves the scaled limit to default shared preferences on release, and
 * adjustScaledSpeedToLimiterRotate turns a saved value back into a marker angle. Most state is
 * static, so every instance shares drawables, paints, display strings, flags and the limit.
 */
package com.evmevia.gpsspeedometerpro;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Static fields are shared by every instance and outlive any one view, while instance fields hold
 * this view's measured geometry and touch position.
 */
public class GpsSpeedometerView extends View {
    
    /**
     * Set in init and used only there, to read the full display size.
     */
    public static WindowManager wm;
    public static Display d;
    /**
     * Loaded once by initDrawables and shared by all instances. Each draw sets the bounds to the
     * current dial square just before drawing, so bounds left by another view never carry over.
     */
    public static Drawable speedometer_back_layer_landscape;
    public static Drawable speedometer_back_layer_portrait;
    public static Drawable speedometer_bck;
    public static Drawable speedometer_numbers;
    public static Drawable speedometer_speed_type;
    public static Drawable speedometer_transparent_wheel;
    public static Drawable speedometer_hand;
    public static Drawable speedometer_center_wheel;
    public static Drawable numbers_bck_portrait;
    public static Drawable numbers_bck_landscape;
    
    /**
     * Values for SCREEN_ORIENTATION; SQUARE is chosen when the width equals the height.
     */
    public static final int ORIENTATION_PORTRAIT=0;
    public static final int ORIENTATION_LANDSCAPE=1;
    public static final int ORIENTATION_SQUARE=3;
    /**
     * Set by onSizeChanged and read by onDraw and drawSpeedometer to choose back layers, panel
     * backgrounds and the text layout.
     */
    public static int SCREEN_ORIENTATION=ORIENTATION_PORTRAIT;
    /**
     * Portrait text layout tier: 480_HIGH stacks three centred rows and 320_LOW puts three columns
     * in one row. It only matters while SCREEN_ORIENTATION is portrait.
     */
    public static int PORTRAIT_SCREEN_TYPE=0;
    public static final int PORTRAIT_SCREEN_320_LOW=0;
    public static final int PORTRAIT_SCREEN_480_HIGH=1;
    
    /**
     * Display size in pixels, read once in init. FULL_SCREEN_Y picks the value text size for
     * portrait widths from 240 to 319. Both stay 0 if no window manager or display is returned.
     */
    public int FULL_SCREEN_X;
    public int FULL_SCREEN_Y;
    /**
     * The view's own size from the latest onSizeChanged; text is positioned from its bottom and
     * right edges.
     */
    public int CURRENT_SCREEN_X;
    public int CURRENT_SCREEN_Y; 
    
    /**
     * Gates ACTION_MOVE handling. It is static, so setcanrotate affects every instance.
     */
    public static boolean canrotate=true;
    
    /**
     * Preference key for the limit saved on release; the stored value is already converted to the
     * active scale.
     */
    public static  String PREFS_FLOAT_SCALED_SPEED_LIMIT="PREFS_FLOAT_SCALED_SPEED_LIMIT";
    
    /**
     * Reassigned by each constructor call, so the latest view's preferences and editor serve all
     * instances.
     */
    static SharedPreferences prefs;
    static Editor     editor;
    
    //----- SPEED_LIMIT -----
    public static float NON_SCALED_SPEED_LIMIT=0;
    /**
     * The scaled limit is recomputed from the unscaled one on every draw while the marker body
     * shows. The unscaled value is the marker angle minus 50 and runs from 0 to 260.
     */
    public static float SCALED_SPEED_LIMIT=0;
    
    /**
     * limiter is drawn on every frame; limiterbody and the numeric label are drawn only while
     * showlimiterbody is true.
     */
    static Drawable limiter;
    static Drawable limiterbody;
    /**
     * True from an ACTION_DOWN outside the close zone until the next ACTION_UP, so the body and
     * value label show only during a drag.
     */
    public static boolean showlimiterbody=false;
    
    /**
     * When false, onTouchEvent still records the position and clears CAN_SHOW_ADDRESS, but ignores
     * the close zone and the limiter.
     */
    public static boolean CAN_DETECT_TOUCH=true;
    /**
     * Cleared at the start of every touch event. It is set true again only by an ACTION_UP that
     * reaches the limiter branch of onTouchEvent.
     */
    public static boolean CAN_SHOW_ADDRESS=true;
    
    /**
     * Marker rotation in degrees about the dial centre. 50 means a limit of zero, and dragging
     * keeps the value between 50 and 310.
     */
    public static float LIMITER_ROTATE=50;
    
    
    //----- PAINTS -----
    
    public static Paint paint_avg_speed;
    /**
     * initPaints rebuilds these paints. onSizeChanged then overrides their sizes and alignment for
     * each layout, and the draw methods depend on that alignment for their x positions.
     */
    public static Paint paint_avg_speed_text;
    public static Paint paint_max_speed;
    public static Paint paint_max_speed_text;
    public static Paint paint_main_speed;
    public static Paint paint_main_speed_type_text;
    public static Paint paint_compass_direction_text;
    public static Paint paint_compass_degree;
    public static Paint paint_altitude_type_text;
    public static Paint paint_altitude;
    public static Paint paint_limiter;
    
    /**
     * Display text drawn exactly as given. A caller that changes any of these must call
     * callInvalidate to get a redraw.
     */
    public static String GPS_SPEED_TYPE_STRING="kmph";
    public static String GPS_ALTITUDE_TYPE_STRING="m";
    public static String GPS_COMPASS_DIRECTION_STRING="\u00b0N";
    
    public static String GPS_AVG_TEXT_STRING="AVG";
    public static String GPS_MAX_TEXT_STRING="MAX";
    
    public static String GPS_AVG_SPEED_STRING="000";
    public static String GPS_MAX_SPEED_STRING="000";
    
    public static String GPS_SPEED_STRING="000";
    public static String GPS_ALTITUDE_STRING="000";
    public static String GPS_COMPASS_DEGREE_STRING="000";
    
    
    /**
     * Marker angle chosen by the last drag, from 50 to 310, and copied into LIMITER_ROTATE.
     */
    public float ACTUAL_DEGREE_LIMIT_VALUE=50;
    /**
     * Active scale factors. The limiter factor maps an unscaled limit (0 to 260) onto the dial
     * range, and the hand factor maps it back. The defaults match the 0 to 160 constants below.
     */
    public static float CURRENT_SCALE_MULTIPLIER_LIMITER=0.61538464f;
    public static float CURRENT_SCALE_MULTIPLIER_SPEEDOMETER_HAND=1.625f;
    
    /**
     * Each hand factor is 260 divided by the dial range: 260/80 = 3.25, 260/160 = 1.625 and
     * 260/260 = 1.
     */
    public static final float SCALE_0TO80_MULTIPLIER=3.25f;
    public static final float SCALE_0TO160_MULTIPLIER=1.625f;
    public static final float SCALE_0TO260_MULTIPLIER=1f;
    
    /**
     * Each limiter factor is the dial range divided by 260, the reciprocal of the matching hand
     * factor: 80/260, 160/260 and 260/260.
     */
    public static final float SCALE_0TO80_MULTIPLIER_LIMITER=0.30769232f;
    public static final float SCALE_0TO160_MULTIPLIER_LIMITER=0.61538464f;
    public static final float SCALE_0TO260_MULTIPLIER_LIMITER=1.0f;
    
    public static int SCALE_TYPE_0TO80=1;
    public static int SCALE_TYPE_0TO160=2;
    public static int SCALE_TYPE_0TO260=3;
    
    /**
     * Set in init. dp multiplies by it, so dp called before any view is built scales by 1.
     */
    public static float density=1;
    
    /**
     * Gap in pixels subtracted from the panel height when sizing the three 480-high rows.
     */
    public int SPEEDOMETER_TEXTVIEW_DIFF=0;
    
    /**
     * Spacing in pixels between stacked text rows, used by both the 480-high layout and the
     * landscape layout.
     */
    public int PORTRAIT_480HIGH_DIGIT_DIFF=0;
    
    
    /**
     * Side of the square dial in pixels. It is 320 until onSizeChanged sets it to the width in
     * portrait, or to the height otherwise.
     */
    public int  SPEEDOMETER_SIZE=320;
    /**
     * Initialised from the default, so 160. onSizeChanged keeps it equal to SPEEDOMETER_SIZE/2
     * using integer division.
     */
    public int SPEEDOMETER_SIZE_HALF=SPEEDOMETER_SIZE/2;
    
    /**
     * Hand rotation in degrees about the dial centre; no method in this class changes it.
     */
    public float SPEEDOMETER_HAND_ROTATE=50f;
    
    /**
     * Left inset of the AVG column and right inset of the MAX column from the dial edges, in
     * pixels.
     */
    public int AVG_TEXT_LEFT_X=0;
    public int MAX_TEXT_RIGHT_DIFF_X=0;
    
    /**
     * Last touch position, written on every event before any other check.
     */
    public float motionX;
    public float motionY;
    
    
    /**
     * Optional. When it is null, a tap on the close zone does nothing besides returning true.
     */
    GpsSpeedometerViewListener gsvListener;
    
    /**
     * All three constructors funnel into init, so the view is set up the same way whether built
     * from code or inflated from XML.
     */
    public GpsSpeedometerView(Context context) {
        super(context);
        init(context);
    }
    
    public GpsSpeedometerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public GpsSpeedometerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    /**
     * The context must be an Activity, because it is cast to reach the window manager; any other
     * Context throws ClassCastException.
     */
    private void init(Context context){

        prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        editor = prefs.edit();
        
        
        wm = ((Activity) context).getWindowManager();
        if(wm!=null)
        {
            d = wm.getDefaultDisplay();  
            if(d!=null)
            {
                FULL_SCREEN_X=d.getWidth();
                FULL_SCREEN_Y=d.getHeight();
                Log.i("FULL_SCREEN_X:"+FULL_SCREEN_X, "=");
                Log.i("FULL_SCREEN_Y:"+FULL_SCREEN_Y, "=");
            }
           
        }
       
        
        // density must be set before initPaints and the dp offsets below, since dp reads it.
        // Moving this line later would size everything at the previous density.
        density=context.getResources().getDisplayMetrics().density;
        Log.i("DENSITY:"+density, "==");
        
        initDrawables();
        initPaints();
        
        
        // Default insets and gaps. onSizeChanged widens the insets for the widest layouts.
        AVG_TEXT_LEFT_X=(int)dp(5);
        MAX_TEXT_RIGHT_DIFF_X=(int)dp(5); 
        
        SPEEDOMETER_TEXTVIEW_DIFF=(int)dp(10);
        
        PORTRAIT_480HIGH_DIGIT_DIFF=(int)dp(2);
        
      
        
    }
    
    /**
     * Loads each drawable only while its static field is still null. The first view pays for the
     * load and later views reuse the same objects.
     */
    public void initDrawables()
    {
        
        if(speedometer_back_layer_portrait==null)
        {
            speedometer_back_layer_portrait=getResources().getDrawable(R.drawable.speedometer_back_layer_portrait);
        }
        
        if(speedometer_back_layer_landscape==null)
        {
            speedometer_back_layer_landscape=getResources().getDrawable(R.drawable.speedometer_back_layer_landscape);
        }
        
        if(speedometer_bck==null)
        {
            speedometer_bck=getResources().getDrawable(R.drawable.speedometer_bck);
        } 
        
        if(speedometer_numbers==null)
        {
            speedometer_numbers=getResources().getDrawable(R.drawable.speedometer_numbers_0_160_normal720);
        }
        
        if(speedometer_speed_type==null)
        {
            speedometer_speed_type=getResources().getDrawable(R.drawable.kmph_text_normal_image);
        }
        if(speedometer_transparent_wheel==null)
        {
            speedometer_transparent_wheel=getResources().getDrawable(R.drawable.speedometer_transparent_wheel);
        }
        
        if(speedometer_hand==null)
        {
            speedometer_hand=getResources().getDrawable(R.drawable.speedometer_hand_red_large);
        }
        
        if(speedometer_center_wheel==null)
        {
            speedometer_center_wheel=getResources().getDrawable(R.drawable.speedometer_center_wheel_dark);
        }
        
        if(numbers_bck_portrait==null)
        {
            numbers_bck_portrait=getResources().getDrawable(R.drawable.numbers_bck_portrait);
        }
        
        if(numbers_bck_landscape==null)
        {
            numbers_bck_landscape=getResources().getDrawable(R.drawable.numbers_bck_landscape);
        }
        
        if(limiter==null)
        {
            limiter=getResources().getDrawable(R.drawable.limiter);
            Log.i("NULL", "-----*************************");
        }
        
        if(limiterbody==null)
        {
            limiterbody=getResources().getDrawable(R.drawable.limiterbody); 
            Log.i("NULL", "-----*************************"); 
        }
        
    }
    
    /**
     * Creates new paints on each call, replacing those a previous view configured. paint_limiter
     * alone is created once, and it keeps a fixed 16-pixel size that does not follow density.
     */
    public void initPaints()
    {
      //------ AVG SPEED ------
        paint_avg_speed=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_avg_speed.setAntiAlias(true);
        paint_avg_speed.setTextAlign(Align.LEFT);
        paint_avg_speed.setTextSize(dp(20));
        paint_avg_speed.setTypeface(Typeface.DEFAULT_BOLD);
        paint_avg_speed.setColor(Color.argb(255, 36, 255, 252));
        
        //------ AVG SPEED TEXT ------
        paint_avg_speed_text=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_avg_speed_text.setAntiAlias(true);
        paint_avg_speed.setTextAlign(Align.LEFT);
        paint_avg_speed_text.setTextSize(dp(10));
        paint_avg_speed_text.setTypeface(Typeface.DEFAULT);
        paint_avg_speed_text.setColor(Color.argb(255, 36, 255, 252));
        
        //------ MAX SPEED ------
        paint_max_speed=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_max_speed.setAntiAlias(true);
        paint_max_speed.setTextAlign(Align.RIGHT);
        paint_max_speed.setTextSize(dp(20));
        paint_max_speed.setTypeface(Typeface.DEFAULT_BOLD);
        paint_max_speed.setColor(Color.argb(255, 36, 255, 252));
        
        //------ MAX SPEED TEXT ------
        paint_max_speed_text=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_max_speed_text.setAntiAlias(true);
        paint_max_speed_text.setTextAlign(Align.RIGHT);
        paint_max_speed_text.setTextSize(dp(10));
        paint_max_speed_text.setTypeface(Typeface.DEFAULT);
        paint_max_speed_text.setColor(Color.argb(255, 36, 255, 252));
        
        //----- MAIN SPEED ------   
        paint_main_speed=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_main_speed.setAntiAlias(true);   
        paint_main_speed.setTextSize(dp(30));
        paint_main_speed.setTypeface(Typeface.DEFAULT_BOLD);
        paint_main_speed.setTextAlign(Align.CENTER);
        paint_main_speed.setColor(Color.argb(255, 36, 255, 252));
        
        //----- MAIN SPEED TYPE TEXT ------
        paint_main_speed_type_text=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_main_speed_type_text.setAntiAlias(true);
        paint_main_speed_type_text.setTextSize(dp(14));
        paint_main_speed_type_text.setTextAlign(Align.CENTER);
        paint_main_speed_type_text.setTypeface(Typeface.DEFAULT);
        paint_main_speed_type_text.setColor(Color.argb(255, 36, 255, 252)); 
        
        //------  ALTITUDE  ------
        paint_altitude=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_altitude.setAntiAlias(true);
        paint_altitude.setTextSize(dp(30));
        paint_altitude.setTextAlign(Align.LEFT);
        paint_altitude.setTypeface(Typeface.DEFAULT);
        paint_altitude.setColor(Color.argb(255, 36, 255, 252));
        
        //------  ALTITUDE type text ------
        paint_altitude_type_text=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_altitude_type_text.setAntiAlias(true);
        paint_altitude_type_text.setTextSize(dp(14));
        paint_altitude_type_text.setTextAlign(Align.LEFT);
        paint_altitude_type_text.setTypeface(Typeface.DEFAULT);
        paint_altitude_type_text.setColor(Color.argb(255, 36, 255, 252));    
        
        //------  COMPASS DEGREE  ------
        paint_compass_degree=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_compass_degree.setAntiAlias(true);
        paint_compass_degree.setTextSize(dp(30));
        paint_compass_degree.setTextAlign(Align.RIGHT);
        paint_compass_degree.setTypeface(Typeface.DEFAULT);
        paint_compass_degree.setColor(Color.argb(255, 36, 255, 252));
        
        //------  COMPASS direction text  ------
        paint_compass_direction_text=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_compass_direction_text.setAntiAlias(true);
        paint_compass_direction_text.setTextSize(dp(14));
        paint_compass_direction_text.setTextAlign(Align.RIGHT);
        paint_compass_direction_text.setTypeface(Typeface.DEFAULT);
        paint_compass_direction_text.setColor(Color.argb(255, 36, 255, 252));
        
        
        if(paint_limiter==null)
        {
            paint_limiter=new Paint(Paint.ANTI_ALIAS_FLAG);
            paint_limiter.setAntiAlias(true);
            paint_limiter.setTextSize(16);
            paint_limiter.setTypeface(Typeface.DEFAULT_BOLD);
            paint_limiter.setColor(Color.argb(255,255,162,0));
            Log.i("paint null", "-----*************************");
        }
        
    }
    

    
    /**
     * UNSPECIFIED gets a fixed 320 pixels, not scaled by density. EXACTLY and AT_MOST both take
     * the full offered size, so under wrap_content the view fills the space its parent offers.
     */
    private int measure(int measureSpec) {
        int result = 0;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        if (specMode == View.MeasureSpec.UNSPECIFIED) {
            // The size is unspecified, so just use a constant.
            result=320;
        } else {
            result = specSize;
        }
        return result;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width and height are measured independently, so the view may be any rectangle;
        // onSizeChanged fits the square dial inside it.
        setMeasuredDimension(measure(widthMeasureSpec), measure(heightMeasureSpec));
    }
    
    /**
     * Every layout decision is made here and stored in fields that onDraw reads, so each resize
     * must pass through this method before the next draw. Each branch sets the current size and
     * SPEEDOMETER_SIZE before calling the helpers that read them.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        
        //------ PORTRAIT ------
        if (h > w) {
            
            SCREEN_ORIENTATION=ORIENTATION_PORTRAIT;
            
            Log.i("ON SIZE CHANGED PORTRAIT", "W: "+w+"<H: "+h);
            
            CURRENT_SCREEN_X=w;
            CURRENT_SCREEN_Y=h;          
            // In portrait the dial spans the full width at the top, and the panel fills the
            // remaining height below it.
            SPEEDOMETER_SIZE=w;
            SPEEDOMETER_SIZE_HALF=SPEEDOMETER_SIZE/2; 
            
             
            
            
            // Width tiers are tested from widest down, so each width takes the first match. The
            // three widest tiers use the centred three-row layout and the narrower ones use the
            // one-row, three-column layout.
            if (w>=720) {
                
                setPortrait480HighTextAlign();
                PORTRAIT_SCREEN_TYPE=PORTRAIT_SCREEN_480_HIGH;
                // Example at density 2 on a 720 by 1280 view: (1280 - 720 - (20 + 4 + 4)) / 3 =
                // 532 / 3, giving 177 pixels per row.
                calculateAndSetPortrait480HighAltSpeedCompassDegreeTextSize();
                        
                AVG_TEXT_LEFT_X=(int)dp(15);
                MAX_TEXT_RIGHT_DIFF_X=(int)dp(15); 
                
                // From 720 wide, AVG and MAX values grow from dp(20) to dp(60), their labels from
                // dp(10) to dp(30), and the unit labels to dp(30).
                paint_avg_speed.setTextSize(dp(60));
                paint_avg_speed_text.setTextSize(dp(30));
                paint_max_speed.setTextSize(dp(60));
                paint_max_speed_text.setTextSize(dp(30));
                
                paint_altitude_type_text.setTextSize(dp(30));
                paint_main_speed_type_text.setTextSize(dp(30));
                paint_compass_direction_text.setTextSize(dp(30));
                
                
                Log.i("w>=720", "=");
                
                
            } else if (w>=600) {
                
                setPortrait480HighTextAlign();
                calculateAndSetPortrait480HighAltSpeedCompassDegreeTextSize();
                PORTRAIT_SCREEN_TYPE=PORTRAIT_SCREEN_480_HIGH;
                
                Log.i("w>=600", "=");
                
                AVG_TEXT_LEFT_X=(int)dp(8);
                MAX_TEXT_RIGHT_DIFF_X=(int)dp(8); 
                
                paint_avg_speed.setTextSize(dp(30));
                paint_avg_speed_text.setTextSize(dp(15));
                paint_max_speed.setTextSize(dp(30));
                paint_max_speed_text.setTextSize(dp(15));
               
                paint_altitude_type_text.setTextSize(dp(14));
                paint_main_speed_type_text.setTextSize(dp(14));
                paint_compass_direction_text.setTextSize(dp(14));
         
                
            } else if (w>=480) {
                
                // From 480 to 599 wide only alignment and row sizes change. AVG, MAX and label
                // sizes stay as the paints already hold them.
                setPortrait480HighTextAlign();
                calculateAndSetPortrait480HighAltSpeedCompassDegreeTextSize();
                PORTRAIT_SCREEN_TYPE=PORTRAIT_SCREEN_480_HIGH;
                
            } else if (w>=320) {
                
                // The values use a fixed 45 pixels here, not scaled by density.
                setPortrait320LowTextAlign();
                PORTRAIT_SCREEN_TYPE=PORTRAIT_SCREEN_320_LOW;
                Log.i("w<=320", "=");
                
                paint_altitude.setTextSize(45);
                paint_main_speed.setTextSize(45);
                paint_compass_degree.setTextSize(45);
                
                paint_altitude_type_text.setTextSize(dp(14));
                paint_main_speed_type_text.setTextSize(dp(14));
                paint_compass_direction_text.setTextSize(dp(14));
                
                
               
            } else if(w>=240){
                
                
                paint_altitude_type_text.setTextSize(dp(14));
                paint_main_speed_type_text.setTextSize(dp(14));
                paint_compass_direction_text.setTextSize(dp(14));
                 
                setPortrait320LowTextAlign();
                PORTRAIT_SCREEN_TYPE=PORTRAIT_SCREEN_320_LOW;
                Log.i("w<=240", "=");
                
                // The value size here follows the display height read in init, not this view's
                // height.
                if(FULL_SCREEN_Y<=320)
                {
                    paint_altitude.setTextSize(15);
                    paint_main_speed.setTextSize(15);
                    paint_compass_degree.setTextSize(15); 
                }  else if(FULL_SCREEN_Y<=400)
                {
                    paint_altitude.setTextSize(30);
                    paint_main_speed.setTextSize(30);
                    paint_compass_degree.setTextSize(30);    
                }else if(FULL_SCREEN_Y<=432)
                {
                    paint_altitude.setTextSize(30);
                    paint_main_speed.setTextSize(30);
                    paint_compass_degree.setTextSize(30); 
                } else
                {
                    paint_altitude.setTextSize(20);
                    paint_main_speed.setTextSize(20);
                    paint_compass_degree.setTextSize(20); 
                }
                
                
                
            } else {
                // Below 240 wide the value sizes are left as the paints already hold them.
                paint_altitude_type_text.setTextSize(dp(14));
                paint_main_speed_type_text.setTextSize(dp(14));
                paint_compass_direction_text.setTextSize(dp(14));     
                setPortrait320LowTextAlign();
                PORTRAIT_SCREEN_TYPE=PORTRAIT_SCREEN_320_LOW;
            }
            
         //------ LANDSCAPE ------   
        } else if (w>h)
        {
            SCREEN_ORIENTATION=ORIENTATION_LANDSCAPE;
            Log.i("ON SIZE CHANGED LANDSCAPE", "W: "+w+">H: "+h);
            
            CURRENT_SCREEN_X=w;
            CURRENT_SCREEN_Y=h; 
            
            // In landscape the dial takes the full height on the left, and the panel spans from
            // its right edge to the view's right edge.
            SPEEDOMETER_SIZE=h;
            SPEEDOMETER_SIZE_HALF=SPEEDOMETER_SIZE/2; 
  
            
            // Alignment and the height/3 sizes are applied first, so the width tiers below only
            // override them. Widths from 321 to 1023 keep them unchanged.
            setLandscapeTextAlign();
            calculateAndLandscapeText();
            
            // Landscape widths of 1280 and up get the same large AVG, MAX and label sizes as
            // portrait widths of 720 and up.
            if(w>=1280)
            {
                
                AVG_TEXT_LEFT_X=(int)dp(15);
                MAX_TEXT_RIGHT_DIFF_X=(int)dp(15); 
                
                paint_avg_speed.setTextSize(dp(60));
                paint_avg_speed_text.setTextSize(dp(30));
                paint_max_speed.setTextSize(dp(60));
                paint_max_speed_text.setTextSize(dp(30));
                
                paint_altitude_type_text.setTextSize(dp(30));
                paint_main_speed_type_text.setTextSize(dp(30));
                paint_compass_direction_text.setTextSize(dp(30));
            } else if(w>=1024)
            {
                AVG_TEXT_LEFT_X=(int)dp(8);
                MAX_TEXT_RIGHT_DIFF_X=(int)dp(8); 
                paint_avg_speed.setTextSize(dp(30));
                paint_avg_speed_text.setTextSize(dp(14));
                paint_max_speed.setTextSize(dp(30));
                paint_max_speed_text.setTextSize(dp(14));
            }
            else if(w<=320)
            {
                // Example at a height of 240: altitude becomes 240/3 - 10 = 70 pixels, and speed
                // and compass become 80.
                calculateAndLandscape320LowText();
            }
            
        //------ SQUARE ------        
        } else {
            
            // onDraw handles ORIENTATION_SQUARE through its default branches.
            CURRENT_SCREEN_X=w;
            CURRENT_SCREEN_Y=h;
            // The dial uses the height, which equals the width here. Text sizes keep their
            // previous values; only alignment changes.
            SPEEDOMETER_SIZE=h;
            SPEEDOMETER_SIZE_HALF=SPEEDOMETER_SIZE/2;
            setLandscapeTextAlign();
            SCREEN_ORIENTATION=ORIENTATION_SQUARE;
            Log.i("ON SIZE CHANGED SQUARE", "W: "+w+"<=>H: "+h);
        }
        
    }
    
    /**
     * Splits the panel under the dial into three equal rows: the panel height minus the text gap
     * and two row gaps, divided by 3 in integer arithmetic. CURRENT_SCREEN_Y and SPEEDOMETER_SIZE
     * must already hold the new size. A panel shorter than the gaps yields a size of zero or less.
     */
    public void calculateAndSetPortrait480HighAltSpeedCompassDegreeTextSize() {
        paint_altitude.setTextSize((CURRENT_SCREEN_Y-SPEEDOMETER_SIZE-(SPEEDOMETER_TEXTVIEW_DIFF+PORTRAIT_480HIGH_DIGIT_DIFF+PORTRAIT_480HIGH_DIGIT_DIFF))/3);
        paint_main_speed.setTextSize((CURRENT_SCREEN_Y-SPEEDOMETER_SIZE-(SPEEDOMETER_TEXTVIEW_DIFF+PORTRAIT_480HIGH_DIGIT_DIFF+PORTRAIT_480HIGH_DIGIT_DIFF))/3);
        paint_compass_degree.setTextSize((CURRENT_SCREEN_Y-SPEEDOMETER_SIZE-(SPEEDOMETER_TEXTVIEW_DIFF+PORTRAIT_480HIGH_DIGIT_DIFF+PORTRAIT_480HIGH_DIGIT_DIFF))/3);   
    }
    
    /**
     * Left, centre and right alignment to match the three x positions used by
     * drawSpeedCompassAltitudeText320Low.
     */
    public void setPortrait320LowTextAlign() {
        
        paint_altitude_type_text.setTextAlign(Align.LEFT);
        paint_main_speed_type_text.setTextAlign(Align.CENTER);
        paint_compass_direction_text.setTextAlign(Align.RIGHT); 
        
        paint_altitude.setTextAlign(Align.LEFT);
        paint_main_speed.setTextAlign(Align.CENTER);
        paint_compass_degree.setTextAlign(Align.RIGHT); 
    }
    
    /**
     * drawSpeedCompassAltitudeText480High depends on this centre alignment, because its x offsets
     * place each label's centre just past its value's right edge.
     */
    public void setPortrait480HighTextAlign() {

        paint_altitude_type_text.setTextAlign(Align.CENTER);
        paint_main_speed_type_text.setTextAlign(Align.CENTER);
        paint_compass_direction_text.setTextAlign(Align.CENTER); 
        
        paint_altitude.setTextAlign(Align.CENTER);
        paint_main_speed.setTextAlign(Align.CENTER);
        paint_compass_degree.setTextAlign(Align.CENTER); 
    }
    
    /**
     * Right alignment for drawLandscapeText, which anchors every string at the view's right edge.
     */
    public void setLandscapeTextAlign() {

        paint_altitude_type_text.setTextAlign(Align.RIGHT);
        paint_main_speed_type_text.setTextAlign(Align.RIGHT);
        paint_compass_direction_text.setTextAlign(Align.RIGHT); 
        
        paint_altitude.setTextAlign(Align.RIGHT);
        paint_main_speed.setTextAlign(Align.RIGHT);
        paint_compass_degree.setTextAlign(Align.RIGHT); 
    }
    
    /**
     * Three rows, each one third of the view height, in whole pixels.
     */
    public void calculateAndLandscapeText() {
        paint_altitude.setTextSize(CURRENT_SCREEN_Y/3);
        paint_main_speed.setTextSize(CURRENT_SCREEN_Y/3);
        paint_compass_degree.setTextSize(CURRENT_SCREEN_Y/3);
    }
    
    /**
     * Same as calculateAndLandscapeText, except the altitude size is 10 pixels smaller.
     */
    public void calculateAndLandscape320LowText() {
        
        paint_altitude.setTextSize((CURRENT_SCREEN_Y/3)-10);
        paint_main_speed.setTextSize(CURRENT_SCREEN_Y/3);
        paint_compass_degree.setTextSize(CURRENT_SCREEN_Y/3);
    }

    //--------- on Draw ---------
    @Override
    public void onDraw(Canvas canvas)
    {

        // Draws the dial first, then the panel background and its text, and AVG and MAX last so
        // they sit on top of the dial face.
        if(canvas!=null)
        {
           
            
            drawSpeedometer(canvas); 
            
            switch (SCREEN_ORIENTATION) {
                
                // ORIENTATION_SQUARE goes to the default branch.
                case ORIENTATION_PORTRAIT:
                    
                    // The panel covers the area under the dial, from SPEEDOMETER_SIZE down to the
                    // bottom of the view.
                    numbers_bck_portrait.setBounds(0, SPEEDOMETER_SIZE, SPEEDOMETER_SIZE, CURRENT_SCREEN_Y); 
                    numbers_bck_portrait.draw(canvas);
                    
                    // Any other value draws the low layout.
                    switch (PORTRAIT_SCREEN_TYPE) {
                        case PORTRAIT_SCREEN_320_LOW:
                            drawSpeedCompassAltitudeText320Low(canvas); 
                            break;
                        case PORTRAIT_SCREEN_480_HIGH:
                            drawSpeedCompassAltitudeText480High(canvas);    
                            break;
                        default:
                            drawSpeedCompassAltitudeText320Low(canvas);    
                            break;
                    }
                    
                    
                    break;
                case ORIENTATION_LANDSCAPE:
                    
                    // The panel covers the strip to the right of the dial.
                    numbers_bck_landscape.setBounds(SPEEDOMETER_SIZE, 0, CURRENT_SCREEN_X, CURRENT_SCREEN_Y); 
                    numbers_bck_landscape.draw(canvas);
                    drawLandscapeText(canvas);
                    break;
                default:
                    
                    drawLandscapeText(canvas);
                    
                    numbers_bck_portrait.setBounds(0, SPEEDOMETER_SIZE, SPEEDOMETER_SIZE, CURRENT_SCREEN_Y); 
                    numbers_bck_portrait.draw(canvas);
                    
                    break;
            }
            
            drawAvgMaxTextSpeed(canvas); 
            
        }        
    } 
    
    /**
     * Paints the layers in order, each stretched to the dial square, so each layer covers the ones
     * before it: back layer, face, numbers, unit image, limiter, transparent wheel, hand, then
     * centre wheel. Moving a draw call changes what appears on top.
     */
    public void drawSpeedometer(Canvas canvas)
    {
        
        // The square orientation falls to the default case and uses the portrait back layer.
        switch (SCREEN_ORIENTATION) {
            case ORIENTATION_PORTRAIT:
                speedometer_back_layer_portrait.setBounds(0, 0, SPEEDOMETER_SIZE, SPEEDOMETER_SIZE); 
                speedometer_back_layer_portrait.draw(canvas);
                break;
            case ORIENTATION_LANDSCAPE:
                speedometer_back_layer_landscape.setBounds(0, 0, SPEEDOMETER_SIZE, SPEEDOMETER_SIZE); 
                speedometer_back_layer_landscape.draw(canvas);
                break;

            default:
                speedometer_back_layer_portrait.setBounds(0, 0, SPEEDOMETER_SIZE, SPEEDOMETER_SIZE); 
                speedometer_back_layer_portrait.draw(canvas);
                break;
        }
        
        

        speedometer_bck.setBounds(0, 0, SPEEDOMETER_SIZE, SPEEDOMETER_SIZE); 
        speedometer_bck.draw(canvas);
        
        speedometer_numbers.setBounds(0, 0, SPEEDOMETER_SIZE, SPEEDOMETER_SIZE); 
        speedometer_numbers.draw(canvas); 
        
        //=========== speedometer_speed_type
        speedometer_speed_type.setBounds(0, 0, SPEEDOMETER_SIZE, SPEEDOMETER_SIZE); 
        speedometer_speed_type.draw(canvas);
        

        drawSpeedLimiter(canvas); 
        
        
        speedometer_transparent_wheel.setBounds(0, 0, SPEEDOMETER_SIZE, SPEEDOMETER_SIZE); 
        speedometer_transparent_wheel.draw(canvas);
        
        //==================== DRAW ROTATING HAND ========================
        canvas.save();
        // The save and restore around this rotation confine it to the hand. Without the restore,
        // the centre wheel and all later text would also be drawn rotated.
        canvas.rotate(SPEEDOMETER_HAND_ROTATE,SPEEDOMETER_SIZE_HALF,SPEEDOMETER_SIZE_HALF);
        speedometer_hand.setBounds(0, 0, SPEEDOMETER_SIZE, SPEEDOMETER_SIZE); 
        speedometer_hand.draw(canvas);
        canvas.restore();
         //=====================================================
        
        speedometer_center_wheel.setBounds(0, 0, SPEEDOMETER_SIZE, SPEEDOMETER_SIZE); 
        speedometer_center_wheel.draw(canvas);
        
    } 
    
    /**
     * Draws one row along the bottom of the panel: altitude on the left, speed centred and compass
     * on the right, each with its label one value-height above the value. It relies on
     * setPortrait320LowTextAlign having set left, centre and right alignment.
     */
    public void drawSpeedCompassAltitudeText320Low(Canvas canvas)
    {
        
        //------- ALTITUDE  type  TEXT ------  
        canvas.drawText(GPS_ALTITUDE_TYPE_STRING,dp(5),CURRENT_SCREEN_Y-(paint_altitude.getTextSize()+dp(1)),paint_altitude_type_text);    
         
        
        //------- MAIN SPEED  type TEXT ------
        canvas.drawText(GPS_SPEED_TYPE_STRING,SPEEDOMETER_SIZE_HALF,CURRENT_SCREEN_Y-(paint_main_speed.getTextSize()+dp(1)),paint_main_speed_type_text); 
        
        //----- COMPASS DIRECTION type TEXT ------
        canvas.drawText(GPS_COMPASS_DIRECTION_STRING,SPEEDOMETER_SIZE-dp(5),CURRENT_SCREEN_Y-(paint_compass_degree.getTextSize()+dp(1)),paint_compass_direction_text);  
        
        //------- ALTITUDE TEXT ------    
        canvas.drawText(GPS_ALTITUDE_STRING,dp(1),CURRENT_SCREEN_Y-dp(1),paint_altitude); 
        
        //------- MAIN SPEED TEXT ------
        canvas.drawText(GPS_SPEED_STRING,SPEEDOMETER_SIZE_HALF,CURRENT_SCREEN_Y-dp(1),paint_main_speed); 
        
        //----- COMPASS DIRECTION TEXT ------
        canvas.drawText(GPS_COMPASS_DEGREE_STRING,SPEEDOMETER_SIZE-dp(1),CURRENT_SCREEN_Y-dp(1),paint_compass_degree);   
        
    } 

    /**
     * Stacks three centred rows up from the bottom edge: altitude on the bottom baseline, compass
     * above it and speed on top, with DIGIT_DIFF between rows. Each label's centre sits half the
     * value width plus half the label width right of centre, just past the value, and is raised by
     * half the value size. Example: a 200-pixel value and a 60-pixel label at centre 360 put the
     * label centre at 360 + 100 + 30 = 490.
     */
    public void drawSpeedCompassAltitudeText480High(Canvas canvas)
    {
        
        //*********** SPEED ********************
        
        //------- MAIN SPEED TEXT ------
        canvas.drawText(GPS_SPEED_STRING,SPEEDOMETER_SIZE_HALF,(CURRENT_SCREEN_Y-(paint_compass_degree.getTextSize()+paint_altitude.getTextSize()+PORTRAIT_480HIGH_DIGIT_DIFF+PORTRAIT_480HIGH_DIGIT_DIFF)),paint_main_speed); 
        // Widths are measured again on every draw because the strings can change between frames.
        float main_speed_value_text_length=paint_main_speed.measureText(GPS_SPEED_STRING, 0, GPS_SPEED_STRING.length());
        float main_speed_type_text_length=paint_main_speed_type_text.measureText(GPS_SPEED_TYPE_STRING, 0, GPS_SPEED_TYPE_STRING.length());
        //------- MAIN SPEED  type TEXT ------
        canvas.drawText(GPS_SPEED_TYPE_STRING,SPEEDOMETER_SIZE_HALF+(main_speed_value_text_length/2f)+(main_speed_type_text_length/2f),(CURRENT_SCREEN_Y-((paint_main_speed.getTextSize()/2f)+paint_compass_degree.getTextSize()+paint_altitude.getTextSize()+PORTRAIT_480HIGH_DIGIT_DIFF+PORTRAIT_480HIGH_DIGIT_DIFF)),paint_main_speed_type_text); 
        
        
        //*********** COMPASS ******************
        
        //kompass
        canvas.drawText(GPS_COMPASS_DEGREE_STRING,SPEEDOMETER_SIZE_HALF,CURRENT_SCREEN_Y-(paint_compass_degree.getTextSize()+PORTRAIT_480HIGH_DIGIT_DIFF),paint_compass_degree);

        float compass_text_length=paint_main_speed.measureText(GPS_COMPASS_DEGREE_STRING, 0, GPS_COMPASS_DEGREE_STRING.length());
        // Measured from the fixed sample "00N" rather than from the direction string, so the label
        // offset stays the same whatever direction text is shown.
        float compass_direction_text_length=paint_compass_direction_text.measureText("00N", 0,3);
        //----- COMPASS DIRECTION type TEXT ------
        canvas.drawText(GPS_COMPASS_DIRECTION_STRING,SPEEDOMETER_SIZE/2+(compass_text_length/2f)+(compass_direction_text_length/2f),CURRENT_SCREEN_Y-((paint_compass_degree.getTextSize()/2f)+(paint_altitude.getTextSize()+PORTRAIT_480HIGH_DIGIT_DIFF)),paint_compass_direction_text); 
        
        
      //*********** ALTITUDE *****************
        
        //------- ALTITUDE TEXT ------    
        canvas.drawText(GPS_ALTITUDE_STRING,SPEEDOMETER_SIZE_HALF,CURRENT_SCREEN_Y,paint_altitude);
        float altitude_text_length=paint_main_speed.measureText(GPS_ALTITUDE_STRING, 0, GPS_ALTITUDE_STRING.length());
        float altitude_type_text_length=paint_altitude_type_text.measureText(GPS_ALTITUDE_TYPE_STRING, 0, GPS_ALTITUDE_TYPE_STRING.length());
        //------- ALTITUDE  type  TEXT ------
        canvas.drawText(GPS_ALTITUDE_TYPE_STRING,SPEEDOMETER_SIZE_HALF+(altitude_text_length/2f)+(altitude_type_text_length/2f),CURRENT_SCREEN_Y-(paint_altitude.getTextSize()/2f),paint_altitude_type_text);     
        
        
    }
    
    /**
     * Draws right-aligned rows anchored at the view's right edge, stacked up from the bottom:
     * altitude, then compass, then speed. Each label is drawn at the edge, and its value ends the
     * label's measured width to the left, so the pair sits side by side. Labels are raised by half
     * their value's text size.
     */
    public void drawLandscapeText(Canvas canvas)
    {
        
        //----------- ALTITUDE TEXT ------------
        float altitude_type_text_length=paint_altitude_type_text.measureText(GPS_ALTITUDE_TYPE_STRING, 0, GPS_ALTITUDE_TYPE_STRING.length());
        //------- ALTITUDE  type  TEXT ------
        canvas.drawText(GPS_ALTITUDE_TYPE_STRING,CURRENT_SCREEN_X,CURRENT_SCREEN_Y-((paint_altitude.getTextSize()/2f)+PORTRAIT_480HIGH_DIGIT_DIFF),paint_altitude_type_text); 
        //------- ALTITUDE TEXT ------    
        canvas.drawText(GPS_ALTITUDE_STRING,CURRENT_SCREEN_X-altitude_type_text_length,CURRENT_SCREEN_Y-(PORTRAIT_480HIGH_DIGIT_DIFF+PORTRAIT_480HIGH_DIGIT_DIFF),paint_altitude);
        
        //----------- COMPASS TEXT ------------
        float compass_direction_text_length=paint_compass_direction_text.measureText("00N", 0,3);
        //----- COMPASS DIRECTION type TEXT ------
        canvas.drawText(GPS_COMPASS_DIRECTION_STRING,CURRENT_SCREEN_X,CURRENT_SCREEN_Y-((paint_compass_degree.getTextSize()/2f)+(PORTRAIT_480HIGH_DIGIT_DIFF+paint_altitude.getTextSize())),paint_compass_direction_text);
        //----- COMPASS DIRECTION TEXT ------
        canvas.drawText(GPS_COMPASS_DEGREE_STRING,CURRENT_SCREEN_X-compass_direction_text_length,CURRENT_SCREEN_Y-(PORTRAIT_480HIGH_DIGIT_DIFF+paint_altitude.getTextSize()),paint_compass_degree); 
        
        //----------- SPEED TEXT ------------
        float main_speed_type_text_length=paint_main_speed_type_text.measureText(GPS_SPEED_TYPE_STRING, 0, GPS_SPEED_TYPE_STRING.length());
        //------- MAIN SPEED  type TEXT ------
        canvas.drawText(GPS_SPEED_TYPE_STRING,CURRENT_SCREEN_X,CURRENT_SCREEN_Y-((paint_main_speed.getTextSize()/2f)+PORTRAIT_480HIGH_DIGIT_DIFF+paint_compass_degree.getTextSize()+paint_altitude.getTextSize()),paint_main_speed_type_text);
        //------- MAIN SPEED TEXT ------   
        canvas.drawText(GPS_SPEED_STRING,CURRENT_SCREEN_X-main_speed_type_text_length,CURRENT_SCREEN_Y-(PORTRAIT_480HIGH_DIGIT_DIFF+PORTRAIT_480HIGH_DIGIT_DIFF+paint_altitude.getTextSize()+paint_main_speed.getTextSize()),paint_main_speed);
        
    }
    
    /**
     * Draws two columns at the bottom corners of the dial square: AVG left-aligned at the left
     * inset and MAX right-aligned at the right inset, each label stacked above its value.
     * Positions come from the dial square, not the view, so in landscape they stay over the dial.
     */
    public void drawAvgMaxTextSpeed(Canvas canvas)
    {
        
        //----- FOR AVG TEXT ------
        
        //------- AVG TEXT ------
        canvas.drawText(GPS_AVG_TEXT_STRING,AVG_TEXT_LEFT_X,SPEEDOMETER_SIZE-(paint_avg_speed_text.getTextSize()+paint_avg_speed.getTextSize()),paint_avg_speed_text); 
        
        //------- AVG SPEED ------
        canvas.drawText(GPS_AVG_SPEED_STRING,AVG_TEXT_LEFT_X,SPEEDOMETER_SIZE-(paint_max_speed.getTextSize()/2f),paint_avg_speed); 
        
        //----- FOR MAX SPEED ------
        
        //------- MAX TEXT ------
        canvas.drawText(GPS_MAX_TEXT_STRING,SPEEDOMETER_SIZE-MAX_TEXT_RIGHT_DIFF_X,SPEEDOMETER_SIZE-(paint_max_speed_text.getTextSize()+paint_max_speed.getTextSize()),paint_max_speed_text);
        
        //------- MAX SPEED ------
        canvas.drawText(GPS_MAX_SPEED_STRING,SPEEDOMETER_SIZE-MAX_TEXT_RIGHT_DIFF_X,SPEEDOMETER_SIZE-(paint_max_speed.getTextSize()/2f),paint_max_speed);
        
    } 
    
    //============= GETTING DEGREE ==========   
    private double getAtan2Degree(float x,float y) {
        
        // The vector runs from the touch point to the dial centre. A touch left of centre gives 0
        // degrees, above gives 90, right gives 180 and below gives -90, and the result is rounded
        // to whole degrees within -180 to 180.
        double dx = SPEEDOMETER_SIZE/2-x;
        double dy = SPEEDOMETER_SIZE/2-y;
        
        double rad = Math.atan2(dy, dx);
        
        return (Math.round(Math.toDegrees(rad)));
    }
    
    public void adjustScaledSpeedToLimiterRotate() {
        
        // Reverses the save done on touch release: the stored scaled limit times the hand
        // multiplier, plus the 50-degree zero offset. With nothing saved, the default 0 puts the
        // limiter at 50. CURRENT_SCALE_MULTIPLIER_SPEEDOMETER_HAND must already match the scale
        // the value was saved under, or the limiter lands on a different speed. The unscaled limit
        // follows, so the label and the next release keep the restored limit.
        LIMITER_ROTATE=(Math.round(Math.round(prefs.getFloat(PREFS_FLOAT_SCALED_SPEED_LIMIT, 0))*CURRENT_SCALE_MULTIPLIER_SPEEDOMETER_HAND))+50;
        // Example on the 0 to 160 scale: a saved 74 times 1.625 is 120.25, which rounds to 120.
        // The marker goes to 170 and the unscaled limit becomes 120.
        NON_SCALED_SPEED_LIMIT=LIMITER_ROTATE-50;
        
        Log.i("LIMITER_ROTATE", ""+LIMITER_ROTATE);
         
    }
    
    //////////////////////////////////////////////////////////////////////////////////////
    //====================================================================================
    // ******************************** LIMITER  ********************************
    //====================================================================================
    //////////////////////////////////////////////////////////////////////////////////////
    
    public void drawSpeedLimiter(Canvas canvas)
    {
    
            // The marker and its body share one rotation about the dial centre, restored before
            // the label is drawn in a separate rotated frame.
            canvas.save();
            canvas.rotate(LIMITER_ROTATE, SPEEDOMETER_SIZE/2, SPEEDOMETER_SIZE/2);
            
            limiter.setBounds(0, 0, SPEEDOMETER_SIZE, SPEEDOMETER_SIZE);
            limiter.draw(canvas);
            
            if(showlimiterbody)
            {
                limiterbody.setBounds(0, 0, SPEEDOMETER_SIZE, SPEEDOMETER_SIZE);
                limiterbody.draw(canvas);
            }
            
            canvas.restore();
            
            if(showlimiterbody)
            {
                canvas.save();
                // The value is recomputed here from the unscaled limit, so the label always
                // reflects the current limiter factor.
                canvas.rotate(LIMITER_ROTATE-182, SPEEDOMETER_SIZE/2, SPEEDOMETER_SIZE/2);
                
                // Example on the 0 to 160 scale: an unscaled 120 times 160/260 is 73.8, which is
                // shown as 74.
                SCALED_SPEED_LIMIT=Math.round(NON_SCALED_SPEED_LIMIT*CURRENT_SCALE_MULTIPLIER_LIMITER);
                
                // The baseline sits 43 pixels from the top of the rotated frame, a fixed pixel
                // offset that does not follow density.
                canvas.drawText(""+(int)SCALED_SPEED_LIMIT, SPEEDOMETER_SIZE/2, 43, paint_limiter);
                canvas.restore();
            }
            
            
       

    }
    
    //////////////////////////////////////////////////////////////////////////////////////
    //====================================================================================
    // ******************************** TOUCH EVENT ********************************
    //====================================================================================
    //////////////////////////////////////////////////////////////////////////////////////
    
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        
        // Recorded for every event, before the detection flag is checked.
        this.motionX=e.getX();
        this.motionY=e.getY();
        

        
        float x = e.getX();
        float y = e.getY();     
        
        CAN_SHOW_ADDRESS=false;
        
        if(CAN_DETECT_TOUCH)
        {
            // The close zone is a strip dp(30) wide, centred horizontally on the dial, from dp(30)
            // below the centre to dp(50) above the dial's bottom edge; only an ACTION_DOWN there
            // reaches the listener. Example at density 2 with a 720 dial: x strictly between 330
            // and 390, and y strictly between 420 and 620. A move or release inside the zone falls
            // to the limiter branch.
            if(y<(SPEEDOMETER_SIZE-dp(50))&&y>(SPEEDOMETER_SIZE/2+dp(30))&&x>(SPEEDOMETER_SIZE/2-dp(15))&&x<(SPEEDOMETER_SIZE/2+dp(15))&&e.getAction() == MotionEvent.ACTION_DOWN)
            {
                if(gsvListener!=null)
                {
                    gsvListener.onCloseButtonPressed();
                }  
            }
            else
            {
                // Any other down shows the marker body at once, even when canrotate is false.
                if(e.getAction() == MotionEvent.ACTION_DOWN){
                    
                    showlimiterbody=true;
                    invalidate();
          
                }
                
                if(e.getAction() == MotionEvent.ACTION_MOVE&&canrotate){
                     
                     showlimiterbody=true;
                     
                     // Shifts the angle by 80 and ignores the band from -50 to 50. Drags below the
                     // centre, with raw angles between -130 and -30, leave the limit unchanged.
                     if(Math.abs(getAtan2Degree(x, y)+80)>=50)
                     {
                     
                         // Example: a drag straight above the centre gives 90 + 80 = 170, so the
                         // marker sits at 170 and the unscaled limit is 120. A drag straight left
                         // gives 80 and a limit of 30.
                         if(getAtan2Degree(x, y)+80<=260&&getAtan2Degree(x, y)+80>=50)
                         {
                             ACTUAL_DEGREE_LIMIT_VALUE=Math.round(getAtan2Degree(x, y)+80);
                            
                             //--- NON SCALED SPEED
                             NON_SCALED_SPEED_LIMIT=ACTUAL_DEGREE_LIMIT_VALUE-50;
                             
                             Log.i("1 IF ACTUAL_DEGREE_LIMIT_VALUE", ":"+ACTUAL_DEGREE_LIMIT_VALUE);
                             Log.i("1 IF", "NON_SCALED_SPEED_LIMIT :"+NON_SCALED_SPEED_LIMIT); 
                             
                             invalidate();
                         }
                         else if(getAtan2Degree(x, y)+80>=-100&&getAtan2Degree(x, y)+80<=-50)
                         {
                              // Wraps the side past the top of the scale. This equals 360 plus the
                              // shifted angle, so -100 gives 260 and -50 gives 310. Limiter
                              // rotations then run from 260 to 310 and unscaled limits from 210 to
                              // 260.
                              ACTUAL_DEGREE_LIMIT_VALUE=Math.round(100-Math.abs(getAtan2Degree(x, y)+80)+260);
                             NON_SCALED_SPEED_LIMIT=ACTUAL_DEGREE_LIMIT_VALUE-50;
                             
                             Log.i("2 IF ACTUAL_DEGREE_LIMIT_VALUE", ":"+ACTUAL_DEGREE_LIMIT_VALUE);
                             Log.i("2 IF", "NON_SCALED_SPEED_LIMIT  :"+NON_SCALED_SPEED_LIMIT);
                             
                             invalidate();
                         }
                         
                         // Runs after either branch. The shifted angle stays within -100 to 260
                         // and the outer test excludes only -50 to 50, so one of the branches has
                         // always just set the value.
                         LIMITER_ROTATE=ACTUAL_DEGREE_LIMIT_VALUE;
                         
                         Log.i("LIMITER_ROTATE", " :"+LIMITER_ROTATE);
                         
                         invalidate();
                        
                     }
                         
                    
                 }
                
                // On release the limit is converted to the active scale and saved; commit writes
                // it synchronously before returning.
                if(e.getAction() == MotionEvent.ACTION_UP){
                     
                     CAN_SHOW_ADDRESS=true;
                     showlimiterbody=false;
                    
                     // Uses the limiter factor, the reciprocal of the hand factor that
                     // adjustScaledSpeedToLimiterRotate applies, so a save followed by a restore
                     // returns the marker to the same angle up to rounding.
                     float SAVE_SCALED_SPEED_LIMIT=Math.round(NON_SCALED_SPEED_LIMIT*CURRENT_SCALE_MULTIPLIER_LIMITER);
                     
                     editor.putFloat(PREFS_FLOAT_SCALED_SPEED_LIMIT, SAVE_SCALED_SPEED_LIMIT);
                     editor.commit(); 
                      
                     invalidate();
                 }
             
            }   
        }
        
        
        // Always consumes the event, so the view keeps receiving the MOVE and UP events of any
        // gesture it started.
        return true;
    }
    
    
    //==========================================================================
    //==========================================================================
    
    public void callInvalidate()
    {
        // Like any invalidate, this must run on the UI thread.
        invalidate();
    }
    
    public void setcanrotate(boolean getcanrotate)
    {
        // The field is static, so this affects every instance and also stops a drag already in
        // progress at its next move.
        canrotate=getcanrotate;
    }

    public void setGpsSpeedometerViewListener(GpsSpeedometerViewListener listener)
    {
        // Replaces any previous listener; passing null makes taps on the close zone do nothing.
        gsvListener=listener;
    }
    
    public static float dp(float value)
    {
        // Truncates to whole pixels but returns a float. Example: at density 1.5, dp(5) is 7.5,
        // truncated to 7.
        return (int)(density * value);
    }
    
 
    
}
