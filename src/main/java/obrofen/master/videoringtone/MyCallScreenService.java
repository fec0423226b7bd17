/*
 * Shows a full-screen overlay call screen while the phone rings. CallStateListener handles
 * call-state changes. It ends calls from numbers stored under "c"+index, and for other calls it
 * writes the caller into static fields, silences the ringer and starts this service on ringing,
 * and stops the service on idle or offhook. onCreate inflates the layout, adds it as an overlay
 * window, picks the media path (a per-contact "ind"+index entry, else "sel"), and plays it either
 * as a looping video with a volume setting or as an image loaded by Glide. onDestroy restores the
 * saved ringer mode and music volume, cancels pending volume steps and removes the overlay. The
 * listener, the service and blinkFlash share state only through the static fields.
 */
package obrofen.master.videoringtone;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class MyCallScreenService extends Service {

    /**
     * Written by CallStateListener before it starts the service, then read by onCreate to fill the
     * caller rows.
     */
    static String callerName = "";
    static String callerNumber = "";
    /**
     * Cleared on the first ringing state, so currentMode is captured only once for the life of the
     * process.
     */
    static boolean firstCall = true;
    /**
     * Checked by the blinkFlash loop on each tick. Ringing sets it, and the idle state, the
     * offhook state or the end button clear it when the flash preference is on.
     */
    static boolean canFlash = true;
    static boolean torchOn;
    /**
     * The ringer mode from before the first ring, which onDestroy writes back.
     */
    public static int currentMode;
    WindowManager windowManager;
    Context context;
    View rootView;
    VideoView videoView;
    ImageView gifImage, profileImage, backgroundImage, endImage, receiveImage;
    TextView numberText, nameText;
    View answerButton, endButton;
    /**
     * Filled from the "pc"+i entries; a number's position here selects its "ind"+position video.
     */
    ArrayList<String> contactNumbers = new ArrayList<>();
    LinearLayout progressLayout;
    /**
     * Either "gif" or "mp4", decided in onCreate from the video path.
     */
    String mediaType;
    String videoPath;
    // The ramp's steps are posted here and the music volume from before the call is kept, so
    // onDestroy can stop the one and restore the other.
    Handler volumeHandler = new Handler();
    /**
     * Stays -1 when muted playback was chosen or the video never prepared, and onDestroy then
     * leaves the music volume alone.
     */
    int savedVolume = -1;

    /**
     * Opens the camera once and toggles the torch every 500 ms while canFlash stays true; the first
     * tick after canFlash is cleared releases the camera. The Handler binds to the calling thread's
     * Looper. Any exception, including opening the camera, silently ends the blinking.
     */
    public static void blinkFlash() {

        try {

            // Camera.open() opens the first back-facing camera and throws when there is none or it
            // is in use; the outer catch then skips blinking.
            Camera camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (canFlash) {
                        try {
                            if (torchOn) {
                                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                                camera.setParameters(parameters);
                                camera.stopPreview();
                                torchOn = false;
                            } else {
                                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                camera.setParameters(parameters);
                                camera.startPreview();
                                torchOn = true;
                            }
                            // The next tick is scheduled only after a toggle succeeds, so the
                            // torch switches every 500 ms.
                            handler.postDelayed(this, 500);
                        } catch (Exception e2) {
                        }
                    } else {
                        camera.release();
                        torchOn = false;
                    }
                }
            }, 500);
        } catch (Exception ignored) {
        }

    }

    // Ends the call through the hidden ITelephony interface obtained via reflection.
    public static void endCall() {
        try {
            Class<?> telephonyClass = Class.forName("com.android.internal.telephony.ITelephony");
            // The first nested class of ITelephony is used as its Stub, whose asInterface turns
            // the "phone" binder into an ITelephony.
            Class<?> stubClass = telephonyClass.getClasses()[0];
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Class<?> serviceManagerNativeClass = Class.forName("android.os.ServiceManagerNative");
            Method getServiceMethod = serviceManagerClass.getMethod("getService", String.class);
            Method asInterfaceMethod = serviceManagerNativeClass.getMethod("asInterface", IBinder.class);
            new Binder().attachInterface(null, "fake");
            // asInterface(null) gives a ServiceManager proxy, and its getService("phone") returns
            // the telephony binder.
            IBinder phoneBinder = (IBinder) getServiceMethod.invoke(asInterfaceMethod.invoke(null, new Object[]{null}), "phone");
            telephonyClass.getMethod("endCall").invoke(stubClass.getMethod("asInterface", IBinder.class).invoke(null, phoneBinder));
        } catch (Exception e) {
            // A failure is only printed, so callers go on to stop the service either way.
            e.printStackTrace();
        }
    }


    /**
     * Chooses the answer method by API level: 26 and up send a headset-hook press and release
     * through telecom's media session, 21 to 25 send only the release, and older levels send
     * ordered MEDIA_BUTTON broadcasts. Only the oldest branch stops the service here; in the
     * others the listener's offhook branch stops it once the call is picked up.
     */
    public void answerCall() {
        Thread thread;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            thread = new Thread(new HeadsetHookDownUpTask(this));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            thread = new Thread(new HeadsetHookUpTask(this));
        } else {
            Intent ih = new Intent("android.intent.action.MEDIA_BUTTON");
            ih.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
            // The broadcast only reaches receivers that hold CALL_PRIVILEGED.
            sendOrderedBroadcast(ih, "android.permission.CALL_PRIVILEGED");
            Intent is = new Intent("android.intent.action.MEDIA_BUTTON");
            is.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
            sendOrderedBroadcast(is, "android.permission.CALL_PRIVILEGED");
            stopService(new Intent(getApplicationContext(), MyCallScreenService.class));
            return;
        }
        thread.start();
    }


    public void loadContacts() {

        contactNumbers.clear();

        // Runs before onCreate constructs AppConfig, so it reads whatever prefs AppConfig already
        // holds. A count of 0 leaves the list empty, and a missing entry becomes "".
        int size = AppConfig.prefs.getInt("psize", 0);
        for (int i = 0; i < size; i++) {
            contactNumbers.add(AppConfig.prefs.getString("pc" + i, ""));
        }

    }

    public void bindViews(View view) {

        endButton = view.findViewById(R.id.btnendcall);
        numberText = view.findViewById(R.id.setnumber);
        nameText = view.findViewById(R.id.setName);
        answerButton = view.findViewById(R.id.btncallreceived);
        gifImage = view.findViewById(R.id.setgif);
        receiveImage = view.findViewById(R.id.imgrec);
        endImage = view.findViewById(R.id.imgend);
        profileImage = view.findViewById(R.id.imgprofile);
        videoView = view.findViewById(R.id.videoView);
        backgroundImage = view.findViewById(R.id.setbg);
        progressLayout = view.findViewById(R.id.layprogravity);


    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        context = this;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.my_call_screen, null);
        bindViews(rootView);

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params;
        // TYPE_APPLICATION_OVERLAY is required from API 26, and TYPE_PHONE is used below that.
        // Both need the overlay permission that MainActivity requests. FLAG_SHOW_WHEN_LOCKED lets
        // the screen appear over the lock screen.
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, PixelFormat.TRANSLUCENT);
        // 1f forces full screen brightness while this window is shown.
        params.screenBrightness = 1f;

        rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // The view stays on screen until onDestroy removes it.
        windowManager.addView(rootView, params);

        // One LayoutParams object sized from 200 is shared by both call button images.
        RelativeLayout.LayoutParams lp2 = AppConfig.createSizedParams(200, this.context);
        endImage.setLayoutParams(lp2);
        receiveImage.setLayoutParams(lp2);
        progressLayout.setGravity(Gravity.CENTER);

        int profile = AppConfig.prefs.getInt("profiletheme", 0);
        // The stored value is the thumbnail position, and the files start at a1, so position 0
        // loads a1.png, as in the preview.
        int i = profile + 1;

        // For example, a stored profiletheme of 4 loads profiletheme/a5.png.
        Glide.with(context).load(AppConfig.baseUrl + "profiletheme/a" + i + ".png").into(profileImage);

        int themeId = AppConfig.prefs.getInt("btntheme", 0);
        // Each button theme folder holds 0.png for answer and 1.png for reject; for example,
        // btntheme 3 loads callbtns/c3/0.png and callbtns/c3/1.png.
        Glide.with(context).load(AppConfig.baseUrl + "callbtns/c" + themeId + "/0.png").into(receiveImage);
        Glide.with(context).load(AppConfig.baseUrl + "callbtns/c" + themeId + "/1.png").into(endImage);


        // A single Animation instance drives both buttons, so they shrink in step.
        final Animation in_animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ring_shrink);
        receiveImage.startAnimation(in_animation);
        endImage.startAnimation(in_animation);


        RelativeLayout.LayoutParams profileParam = AppConfig.createSizedParams(251, this.context);

        profileImage.setLayoutParams(profileParam);

        loadContacts();

        new AppConfig(context);

        // The default is an android.resource URI whose last path segment is the numeric id of
        // R.raw.video1. The media-type check below relies on that segment.
        videoPath = AppConfig.prefs.getString("sel", "android.resource://" + getPackageName() + "/" + R.raw.video1);


        // Separators are stripped. A result longer than 10 characters keeps its last ten, so
        // "+44 (20) 7946-0958" gives "442079460958" and then "2079460958".
        String readeble = callerNumber.replaceAll("[-+.^:,() ]", "");

        String pure;
        if (readeble.length() > 10) {
            pure = readeble.substring(readeble.length() - 10);
        } else {
            pure = readeble;
        }
        // indexOf returns the first match, or -1 when the caller's number is not stored, which
        // keeps the general video.
        int index = contactNumbers.indexOf(pure);

        if (index >= 0) {
            // If the "ind" entry is missing, the path chosen so far is kept.
            videoPath = AppConfig.prefs.getString("ind" + index, videoPath);
        }


        final String bgName = AppConfig.prefs.getString("bg", "w1.png");
        // Backgrounds are read from the app's assets/bg folder; with no stored choice, w1.png is
        // used.
        final String bOutPath = "file:///android_asset/bg/" + bgName;

        // Deferring the load until the view has been posted lets it run after the view is
        // attached.
        backgroundImage.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(context).load(bOutPath).into(backgroundImage);
            }
        });

        File file = new File(videoPath);
        String name;
        // A path without "storage" is taken to be a resource URI. Its numeric last segment is
        // turned back into a resource entry name, and a name starting with "g" marks a GIF; for
        // example, an entry named video1 counts as mp4.
        if (!videoPath.contains("storage")) {
            name = getResources().getResourceEntryName(Integer.parseInt(file.getName()));
            if (name.startsWith("g")) {
                mediaType = "gif";
            } else {
                mediaType = "mp4";
            }
        } else {
            mediaType = "mp4";
        }

        if (mediaType.equalsIgnoreCase("mp4")) {
            videoView.setVisibility(View.VISIBLE);
            gifImage.setVisibility(View.GONE);
        } else {
            videoView.setVisibility(View.GONE);
            gifImage.setVisibility(View.VISIBLE);
            // The button images are hidden in GIF mode while the answer and end buttons themselves
            // stay in place.
            receiveImage.setVisibility(View.GONE);
            endImage.setVisibility(View.GONE);
        }

        // When the name equals the number, ignoring case, only the number row is shown.
        if (callerName.equalsIgnoreCase(callerNumber)) {
            nameText.setVisibility(View.GONE);
        }

        nameText.setText(callerName);

        numberText.setText(callerNumber);


        answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                answerCall();
            }
        });

        // Ends the call, stops blinking only when the flash preference is on, then stops the
        // service so that onDestroy restores the ringer mode and volume.
        endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endCall();
                if (AppConfig.prefs.getBoolean("flash", false)) {
                    canFlash = false;
                }
                context.stopService(new Intent(context, MyCallScreenService.class));
            }
        });


        if (mediaType.equalsIgnoreCase("mp4")) {
            videoView.setVisibility(View.VISIBLE);
            gifImage.setVisibility(View.GONE);
            // Keeps the reject image above the video surface.
            endImage.bringToFront();

            videoView.setVideoPath(videoPath);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mediaPlayer) {

                    // Muting affects only this player; the stream volume is not touched and
                    // savedVolume stays -1.
                    int silentStatus = AppConfig.prefs.getBoolean("bsilent", false)? 1: 0;

                    if (silentStatus==1){
                        mediaPlayer.setVolume(0, 0);
                    }else{

                        boolean isAutoSelected = AppConfig.prefs.getBoolean("bauto",false);

                        final AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        // Read before any change so that onDestroy can put the music stream back
                        // as it was.
                        savedVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

                        final float maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                        // Auto mode raises the volume in steps: 0% at once, then 20% after 500 ms,
                        // 40% at 1.5 s, 60% at 2.5 s and full at 3.5 s, since each delay starts
                        // from the step before it. With a maximum of 15, the steps set 0, 3, 6, 9
                        // and 15.
                        if (isAutoSelected){
                            final float value1=0*maxVolume/100;
                            audio.setStreamVolume(AudioManager.STREAM_MUSIC, (int)value1, 0);
                            volumeHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    final float value2=20*maxVolume/100;
                                    audio.setStreamVolume(AudioManager.STREAM_MUSIC, (int) value2, 0);
                                    volumeHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            final float value3=40*maxVolume/100;
                                            audio.setStreamVolume(AudioManager.STREAM_MUSIC, (int) value3, 0);
                                            volumeHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {

                                                    final float value4=60*maxVolume/100;
                                                    audio.setStreamVolume(AudioManager.STREAM_MUSIC,(int) value4, 0);
                                                    volumeHandler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            final float value5=100*maxVolume/100;
                                                            audio.setStreamVolume(AudioManager.STREAM_MUSIC, (int) value5, 0);

                                                        }
                                                    }, 1000);

                                                }
                                            }, 1000);

                                        }
                                    },1000);

                                }
                            }, 500);
                        }else{
                            // Without auto mode, the music stream goes straight to its maximum.
                            final float value6=100*maxVolume/100;
                            audio.setStreamVolume(AudioManager.STREAM_MUSIC, (int)value6, 0);
                        }

                    }
                    videoView.start();
                    // Looping repeats the video until the service is destroyed.
                    mediaPlayer.setLooping(true);
                }
            });

        } else {
            // Here videoPath is a GIF resource URI, and Glide loads it into the image view.
            Glide.with(context).load(videoPath).into(gifImage);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Writes back the ringer mode saved on the first ring. If no ring was seen, currentMode
        // still holds its default of 0.
        AppConfig.setCallMode(context, currentMode);
        // Clears ramp steps that are still pending so that none of them raises the volume after it
        // has been restored.
        volumeHandler.removeCallbacksAndMessages(null);
        if (savedVolume >= 0) {
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        }
        if (rootView != null){
            windowManager.removeView(rootView);
        }

        try {
            System.gc();
        } catch (Exception e) {
        }
    }


    /**
     * CallReceiver registers one instance per receiver object with TelephonyManager for
     * LISTEN_CALL_STATE.
     */
    public static class CallStateListener extends PhoneStateListener {
        Context context;

        int stateIdle = TelephonyManager.CALL_STATE_IDLE;
        int stateOffhook = TelephonyManager.CALL_STATE_OFFHOOK;
        int stateRinging = TelephonyManager.CALL_STATE_RINGING;


        CallStateListener(Context context) {
            this.context = context;

        }

        @Override
        public void onCallStateChanged(int state, String number) {

            // The blocked list is rebuilt on every callback from the "csize" count and "c"+i
            // entries.
            ArrayList<String> callPauseContacts = new ArrayList<>();

            // Read before AppConfig is constructed just below, so it comes from the prefs
            // AppConfig already holds.
            int pausedContactSize = AppConfig.prefs.getInt("csize", 0);

            new AppConfig(context);
            boolean isOn = AppConfig.prefs.getBoolean("onoff", true);
            boolean isFlashBlink = AppConfig.prefs.getBoolean("flash", false);


            // When "onoff" is false, every state is ignored, including idle, so a running overlay
            // is not stopped from here.
            if (isOn) {
                for (int i2 = 0; i2 < pausedContactSize; i2++) {
                    callPauseContacts.add(AppConfig.prefs.getString("c" + i2, ""));
                }

                String noSign = number.replaceAll("[-+.^:,() ]", "");
                // The number is normalized as in onCreate: separators are removed, then the last
                // ten characters are kept. A match ends the call and returns before the caller
                // fields or the ringer mode change.
                if (callPauseContacts.contains(noSign.length() > 10 ? noSign.substring(noSign.length() - 10) : noSign)) {
                    endCall();
                    context.stopService(new Intent(context, MyCallScreenService.class));
                    return;
                }
                callerNumber = number;
                try {
                    callerName = AppConfig.getContactName(context, number);
                } catch (Exception ignored) {
                }

                // canFlash is set before blinkFlash so that its first tick runs. Calling
                // startService again on an already running service does not run onCreate again.
                if (state == stateRinging) {
                    canFlash = true;
                    if (firstCall) {
                        firstCall = !firstCall;
                        currentMode = AppConfig.getCallMode(context);
                    }
                    AppConfig.setCallMode(context, AudioManager.RINGER_MODE_SILENT);
                    if (isFlashBlink) {
                        blinkFlash();
                    }
                    context.startService(new Intent(context, MyCallScreenService.class));
                } else if (state == stateIdle) {
                    if (isFlashBlink) {
                        canFlash = false;
                    }
                    context.stopService(new Intent(context, MyCallScreenService.class));
                } else if (state == stateOffhook) {
                    if (isFlashBlink) {
                        canFlash = false;
                    }
                    context.stopService(new Intent(context, MyCallScreenService.class));
                }
            }

        }
    }


    /**
     * getActiveSessions needs ServiceDemo to be an enabled notification listener; otherwise the
     * SecurityException is swallowed and nothing is sent. Only the first session owned by the
     * telecom package gets the key release.
     */
    class HeadsetHookUpTask implements Runnable {
        final MyCallScreenService service;

        HeadsetHookUpTask(MyCallScreenService myCallScreenService) {
            this.service = myCallScreenService;
        }

        @Override
        public void run() {
            try {
                for (MediaController mediaCnt : ((MediaSessionManager) service.getApplicationContext().getSystemService(Context.MEDIA_SESSION_SERVICE)).getActiveSessions(new ComponentName(service.getApplicationContext(), ServiceDemo.class))) {
                    if ("com.android.server.telecom".equals(mediaCnt.getPackageName())) {
                        mediaCnt.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                        return;
                    }
                }
            } catch (SecurityException e2) {
            }
        }
    }

    /**
     * Like HeadsetHookUpTask, except that it sends a press and then a release to the telecom
     * session.
     */
    class HeadsetHookDownUpTask implements Runnable {
        final MyCallScreenService service;

        HeadsetHookDownUpTask(MyCallScreenService myCallScreenService) {
            this.service = myCallScreenService;
        }

        @Override
        public void run() {

            try {
                for (MediaController mediaCnt : ((MediaSessionManager) service.getApplicationContext().getSystemService(Context.MEDIA_SESSION_SERVICE)).getActiveSessions(new ComponentName(service.getApplicationContext(), ServiceDemo.class))) {
                    if ("com.android.server.telecom".equals(mediaCnt.getPackageName())) {
                        mediaCnt.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
                        mediaCnt.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                        return;
                    }
                }
            } catch (SecurityException e) {
            }
        }
    }
}
