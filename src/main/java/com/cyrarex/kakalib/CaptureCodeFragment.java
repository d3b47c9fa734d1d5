/*
 * Runs a camera scanning screen as a support Fragment that is also the KakaLibPreviewController
 * for the decoder. onResume builds a CameraManager and waits for, or reuses, a SurfaceView
 * surface. It then opens the camera and starts preview on a worker thread, requests frames for
 * scanController, and posts UI changes back to the main thread. onPause hides the scan box and
 * closes the camera. Flags such as isResume, hasSurface and inScanning are shared by lifecycle
 * calls, surface callbacks and worker threads, and gate each step. Zoom is driven by a SeekBar
 * plus drag and pinch gestures, and a picked gallery image can be decoded instead of camera
 * frames.
 */
package com.cyrarex.kakalib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.cyrarex.kaka.decode.DecodeResult;
import com.cyrarex.kakalib.business.KakaLibPreviewController;
import com.cyrarex.kakalib.camera.CameraManager;
import com.cyrarex.kakalib.util.ImageTool;
import com.cyrarex.kakalib.util.KaKaLibConfig;
import com.cyrarex.kakalib.util.KaKaLibUtils;
import com.cyrarex.kakalib.util.KakaLibLog;
import com.cyrarex.kakalib.util.KakaLibResourceUtil;
import com.cyrarex.kakalib.util.KakaLibTitleBarHelper;
import com.cyrarex.kakalib.util.ToastUtil;
import com.cyrarex.kakalib.util.UserTrackHelper;
import com.cyrarex.kakalib.util.dialoghelper.KakaLibCameraDialogHelper;
import com.cyrarex.kakalib.views.CameraLocateView;
import com.cyrarex.kakalib.views.KakaLibBarCodeScanView;

import java.io.File;
import java.io.IOException;

/**
 * 扫一扫Fragment<br/>
 * 此类的主入口函数是onCreate，onDestory，onPause，onResume
 */
@SuppressLint("ValidFragment")
public class CaptureCodeFragment extends Fragment implements KakaLibPreviewController {
  private static final String TAG = "ScanFragment";
  /**
   * Request code for the gallery picker; both result handlers match against it.
   */
  public final static int REQUEST_CODE_GET_ALBUM = 0x01; //选择相册图片
  public static final String pageName = "huoyansdk_main";
  /**
   * Static and set in onCreate; onDestroy reports the time elapsed since then and
   * initCameraAndStartPreview logs it, so a second instance overwrites the start time of the
   * first.
   */
  static long time = 0; // 计算扫描时间

  private TextView textViewTopTip;//显示二维码/条形码图标的信息
  private View poweredby;
  private ImageButton imageButtonScanTorch; //手电筒按钮
  private Button buttonQRDecodeGetPhotoFromAlbum; // 开启相册选择入口
  private KakaLibScanController scanController;//二维码解码操作入口
  /**
   * Static, so KaKaLibConfig.sdkGlobalInit runs only for the first fragment created while this
   * class stays loaded, not once per fragment.
   */
  private static boolean hasSdkGlobalInit = false; // sdk全局的config是否已经初始化
  private MyOrientationDetector orientationDetector; // 监听方向变化
  /*缩放相关的布局*/
  View seekbarComponent;// seekbar以及提示信息父布局
  SeekBar zoomSeekBar; //Seekbar
  /**
   * 自己设置zoom进行解码
   **/
  boolean needZoom = true;
  /**
   * Number of seek bar steps; setInitZoom lowers it to the camera's maximum zoom when that is
   * smaller, and the lowered value stays on this instance.
   */
  private int maxZoomCount = 7;//设置zoom次数的最大值
  /**
   * Camera's maximum zoom index, set by setInitZoom.
   */
  int maxZoom;
  /**
   * Camera zoom indices per seek bar step, maxZoom / maxZoomCount, e.g. 30 / 7 = 4.
   */
  int unitOfZoom;//单位zoom
  /**
   * True while the preview surface exists; set by surfaceCreated, cleared by surfaceDestroyed, and
   * read by resumed() to choose between opening the camera now or waiting for the callback.
   */
  boolean hasSurface;
  /**
   * 是否处于onResume与onPause之间
   */
  private boolean isResume;//onResume、onPause
  /**
   * 相机操作管理类<br/>
   * 控制相机操作的入口
   **/
  CameraManager cameraManager;//相机操作管理类
  /*缩放操作Listener*/
  private SeekBar.OnSeekBarChangeListener onZoomSeekBarChangeListener = //
      new OnSeekBarChangeListener()
      {
          // Lifting the thumb schedules the zoom bar to hide after ZOOMBAR_HIDE_DELY ms; a new
          // touch cancels that pending hide.
          @Override
          public void onStopTrackingTouch(SeekBar seekBar) {
              KakaLibLog.Loge(TAG,"onStopTrackingTouch");
              seekBarHandeler.sendEmptyMessageDelayed(WHAT_SEEKBAR_HIDE, ZOOMBAR_HIDE_DELY);
          }

          @Override
          public void onStartTrackingTouch(SeekBar seekBar) {
              KakaLibLog.Loge(TAG,"onStartTrackingTouch");
              // Cancels any pending hide before showing, so the bar cannot vanish mid-drag.
              seekBarHandeler.removeMessages(WHAT_SEEKBAR_HIDE);
              seekBarHandeler.sendEmptyMessage(WHAT_SEEKBAR_SHOW);
          }

          @Override
          public void onProgressChanged(SeekBar seekBar, int progress,
                                        boolean fromUser) {
              KakaLibLog.Loge(TAG,"onProgressChanged");
              // The bar stays disabled until setInitZoom confirms zoom support, so progress set
              // while it is disabled never reaches the camera.
              if (seekBar.isEnabled()) {
                  // Maps a step to a camera zoom. With maxZoom 30 and unitOfZoom 4, step 6 gives
                  // 24 because 24 < 26. Step 7 gives 28, which fails the test, so the camera gets
                  // 30; in that case the top step lands on maxZoom.
                  if ((unitOfZoom * progress) < (maxZoom - unitOfZoom)) {
                      cameraManager.changeZoom((unitOfZoom * progress));
                  } else
                  {
                      cameraManager.changeZoom(maxZoom);
                  }

              }
          }
      };
  /**
   * 预览View
   **/
  SurfaceView previewView;// 预览View
  /**
   * SurfaceHolder监听surfaceCreated,surfaceChanged,surfaceDestroyed
   **/
  private SurfaceHolder.Callback surfaceHolderCallback = new SurfaceHolder.Callback() {
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
      // Opens the camera from here when resumed() had to wait for a new surface;
      // initCameraAndStartPreview does nothing unless the fragment is resumed.
      KakaLibLog.Logi(TAG, "------ WARNING *** surfaceCreated() ");
      if (holder == null) {
        KakaLibLog.Loge(TAG, "----- WARNING *** surfaceCreated() gave us a null surface!");
      }
      if (!hasSurface) {
        hasSurface = true;
      }
      initCameraAndStartPreview(frontPrecedence);
    }
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
      // Only clears the flag; the camera is closed in onPause, not here.
      hasSurface = false;
    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      KakaLibLog.Logi(TAG, "------ WARNING *** surfaceChanged() ");
    }
  };
  /**
   * 切换前置/后置摄像头
   **/
  ChangeCameraFacingCallback changeCameraFacingCallback;
  /**
   * Dispatches on the clicked view's id, resolved through KakaLibResourceUtil and
   * KakaLibTitleBarHelper in the same way initViews and initHeaders looked the views up.
   */
  private View.OnClickListener buttonClickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      int btID = v.getId();
      if (btID == KakaLibResourceUtil.getIdByName(getActivity(), "imageButtonInfo", R.id.imageButtonInfo)) {
        UserTrackHelper.getUserTrackWrapper().onButtonClick(pageName, pageName + "_help");
        viewHelper.showScanHelpDialog(getActivity());
      } else if (btID == KakaLibResourceUtil.getIdByName(getActivity(), "imageButtonScanTorch", R.id.imageButtonScanTorch)) {
        torchButtonClick((ImageButton) v);
      }else if(btID == KakaLibTitleBarHelper.getRightImageButtonId(getActivity()))
      {
        decodeQRFromAlbum();
      }
    }
  };
  /**
   * Overlay for the located code; initViews links it to barCodeScanView and lockTargetArea feeds
   * it rectangles.
   */
  private CameraLocateView imageViewLock;// 选择框
  /**
   * 二维码选框
   **/
  KakaLibBarCodeScanView barCodeScanView;// 二维码选框
  /**
   * 相机初始化对话框view
   **/
  KakaLibCameraDialogHelper viewHelper;
  /**
   * 根布局
   **/
  ViewGroup rootView; //根布局
  public boolean isInScanning() {
    return inScanning;
  }
  public void setInScanning(boolean inScanning) {
    this.inScanning = inScanning;
  }
  /**
   * True while camera frames should be requested and the scan box shown. Set in onCreate, by
   * restartPreviewMode and after a cancelled or unreadable album pick; cleared by stopCameraFrame.
   */
  boolean inScanning;
  /**
   * Should be set before onCreate, which hands the current value to KakaLibCameraDialogHelper;
   * frame requests and album decodes also use it.
   */
  public void setScanController(KakaLibScanController scanController) {
    this.scanController = scanController;
  }
  /**
   * Runs one-time SDK setup, builds the dialog helper and sound pool, picks the default camera
   * facing, and arms scanning and the first-time zoom bar display; the camera itself is opened
   * later from onResume.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    time = System.currentTimeMillis();
    super.onCreate(savedInstanceState);
    KakaLibLog.printTime("CaptureCodeFragment onCreate");
    if(!hasSdkGlobalInit)
    {
      KaKaLibConfig.sdkGlobalInit(getActivity());
      hasSdkGlobalInit = true;
    }
    KakaLibLog.printTime("CaptureCodeFragment KaKaLibConfig.sdkGlobalInit()");
    viewHelper = new KakaLibCameraDialogHelper(scanController,mOnCameraErrorDimissCallback);
    initSoundPool();
    frontPrecedence = KaKaLibConfig.useFrontCameraDefault;
    KakaLibLog.Logd(TAG, "frontPrecedence "+frontPrecedence);
    setInScanning(true);
    needShowZoomAtFirst = true;
    KakaLibLog.printTime("CaptureCodeFragment onCreate end");
  }
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    KakaLibLog.Logi(TAG, "&&&&&&onCreateView");
    KakaLibLog.printTime("CaptureCodeFragment onCreateView");
    // Inflated without attaching, since the FragmentManager attaches the returned view; rootView
    // is kept because addSurfaceView and the album result overlay add children to it.
    rootView = (ViewGroup) inflater.inflate(KakaLibResourceUtil.getLayoutIdByName(getActivity(), "kakalib_capture_fragment", R.layout.kakalib_capture_fragment), container, false);
    KakaLibLog.Logi(TAG, "&&&&&&onCreateView inflate end");
    initViews(rootView);
    KakaLibLog.Logi(TAG, "&&&&&&onCreateView initViews end");
    KakaLibLog.printTime("CaptureCodeFragment onCreateView end");
    return rootView;
  }
  @Override
  public void onSaveInstanceState(Bundle outState) {
    // 不保存任何状态
  }
  @Override
  public void onResume() {
    super.onResume();
    orientationDetector = new MyOrientationDetector(getActivity());
    orientationDetector.enable();
    // The background image covers the area until startNewCameraFinish hides it 200 ms after the
    // camera attempt.
    captureBackgroundImageView.setVisibility(View.VISIBLE);
    isResume = true;
    KakaLibLog.printTime("CaptureCodeFragment onResume");
    // The opening-camera dialog is skipped while an album result overlay is on screen.
    if(albumResultUI == null) {
      KakaLibCameraDialogHelper.showOpenCameraDialog(getFragmentManager());
      KakaLibLog.printTime("CaptureCodeFragment KakaLibCameraDialogHelper.showOpenCameraDialog() end");
    }
    resumed();
    KakaLibLog.printTime("CaptureCodeFragment resumed end");
    // Hidden here and shown again by startNewCameraFinish once the camera works.
    setInnerScanViewVisibility(View.INVISIBLE); // 设置未不可见
    initScanTorch();
    KakaLibLog.printTime("CaptureCodeFragment initScanTorch end");
    setBottomTipTextView();
    KakaLibLog.printTime("CaptureCodeFragment onResume end");
  }
  @Override
  public void onDestroy() {
    super.onDestroy();
    // Reports the time in ms since the static start time set in onCreate, cast to int.
    UserTrackHelper.getUserTrackWrapper().commitEvent2001(pageName, (int) (System.currentTimeMillis() - time));
  }
  private void resumed() {
    KakaLibLog.Logi(TAG, "&&&&&&showOpenCameraDialog end,hasSurface" + hasSurface);
    // A new CameraManager is made on every resume and on every camera switch; the display rotation
    // is applied before the camera is opened.
    cameraManager = new CameraManager(getActivity().getApplicationContext());
    cameraManager.setOrientation(getActivity().getWindowManager().getDefaultDisplay().getRotation());
    if (hasSurface) {
      // The activity was paused but not stopped, so the surface still
      // exists. Therefore
      // surfaceCreated() won't be called, so init the camera here.
      initCameraAndStartPreview(frontPrecedence);
    } else {
      // Install the callback and wait for surfaceCreated() to init the
      // camera.
      KakaLibLog.Logi(TAG, "------addCallback");
      addSurfaceView();
      final SurfaceHolder surfaceHolder = previewView.getHolder();
      surfaceHolder.addCallback(surfaceHolderCallback);
      surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }
  }
  /**
   * Replaces any earlier SurfaceView with a fresh one at index 0, so it is drawn under the scan
   * box, buttons and other children of rootView. Removing the old one keeps a single preview view
   * in the layout.
   */
  private void addSurfaceView() {
    //将原来的SurfaceView删除
    ViewGroup localParent = rootView;
    if(previewView!=null)
    {
      localParent.removeView(previewView);
    }
    previewView = new SurfaceView(getActivity());
    previewView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    localParent.addView(previewView, 0);
  }
  /**
   * Shows the host activity's ExtraTipMsg intent extra when it is non-empty; otherwise sets the
   * kakalib_bar_qr_code string without changing visibility.
   */
  private void setBottomTipTextView() {
    if (textViewTopTip != null) {
      Intent intent = null;
      String tipMsg = null;
      if (getActivity() != null) {
        intent = getActivity().getIntent();
      }
      if (intent != null) {
        tipMsg = intent.getStringExtra("ExtraTipMsg");
      }
      if (TextUtils.isEmpty(tipMsg)) {
        textViewTopTip.setText(KakaLibResourceUtil.getStringIdByName(getActivity(), "kakalib_bar_qr_code"));
      }else {
        textViewTopTip.setVisibility(View.VISIBLE);
        textViewTopTip.setText(tipMsg);
      }
    }
  }
  @Override
  public void onPause() {
    // isResume is cleared early so a camera worker thread that has not yet reached openDriver in
    // initCamera skips opening.
    if(orientationDetector != null)
      orientationDetector.disable();
    isResume = false;
    KakaLibLog.Logi(TAG, "------onPause");
    // Hides the scan box, then paused() closes the camera.
    dismissScanViewAnim();//消失扫描框
    paused();
    KakaLibLog.Logi(TAG, "------onPause end");
    super.onPause();
    // Any pending show is dropped and the bar is hidden at once rather than after the delay.
    seekBarHandeler.removeMessages(WHAT_SEEKBAR_SHOW);
    seekBarHandeler.sendEmptyMessage(WHAT_SEEKBAR_HIDE);
    // Cleared so the zoom bar is flashed automatically only after the first camera start of this
    // instance.
    needShowZoomAtFirst = false;
  }
  private void paused() {
    // Shared by onPause and changeCameraFacing; when KaKaLibConfig.needInitAnim is set, the
    // opening-camera dialog is shown again before the camera closes.
    if(KaKaLibConfig.needInitAnim) {
      KakaLibCameraDialogHelper.showOpenCameraDialog(getFragmentManager());
    }
    closeCameraDriver();
    KakaLibLog.Logi(TAG, "------cameraManager.closeDriver end");
    // With no surface left, the callback is detached from this view's holder; resumed() will
    // attach it to the holder of a new SurfaceView.
    if (!hasSurface) {
      SurfaceHolder surfaceHolder = previewView.getHolder();
      surfaceHolder.removeCallback(surfaceHolderCallback);
      hasSurface = false;
    }
  }
  @Override
  public void onStop() {
    KakaLibLog.Logi(TAG, "------onStop");
    // Removes the opening-camera dialog without animation, since paused() may have shown it just
    // before.
    KakaLibCameraDialogHelper.dismissOpenCameraDialogWithOutAnim(getFragmentManager());//将打开摄像头动画图去掉
    super.onStop();
  }
  public void onActivityResultForHuoyan(int requestCode,
                                        int resultCode, Intent intent) {
    // Entry point for a host that forwards results itself. The mask also matches codes whose upper
    // 16 bits were set by FragmentActivity when routing a fragment's request, e.g. 0x10001 &
    // 0xFFFF = 1.
    if (requestCode == (REQUEST_CODE_GET_ALBUM)
        || (0xFFFF & requestCode) == REQUEST_CODE_GET_ALBUM)
    {
      if (resultCode == Activity.RESULT_OK) {
        String patch = getImagePathFromActivityResultIntent(intent);
        if (!TextUtils.isEmpty(patch)) {
          addUI4AlbumResult(patch);
          // On success the method returns with inScanning as decodeQRFromAlbum left it (false), so
          // no camera frames are requested while the image is decoded.
          scanController.performDecodeDecode(patch);
          return;
        } else {
          ToastUtil.toastShortMsg(getActivity(), KakaLibResourceUtil.getStringIdByName(getActivity(), "kakalib_no_image_obtain", R.string.kakalib_no_image_obtain));
        }
      }
      // A cancelled pick or one without a readable path re-arms scanning.
      setInScanning(true);
    }
  }
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // Same handling as onActivityResultForHuoyan, but matches only the unmasked request code.
    if (requestCode == REQUEST_CODE_GET_ALBUM)
    {
      if (resultCode == Activity.RESULT_OK) {
        String patch = getImagePathFromActivityResultIntent(intent);
        if (!TextUtils.isEmpty(patch)) {
          addUI4AlbumResult(patch);
          scanController.performDecodeDecode(patch);
          return;
        } else {
          ToastUtil.toastShortMsg(getActivity(), KakaLibResourceUtil.getStringIdByName(getActivity(), "kakalib_no_image_obtain", R.string.kakalib_no_image_obtain));
        }
      }
      setInScanning(true);
    }
  }
  /**
   * Overlay showing the picked image; onResume checks it to skip the opening-camera dialog, and
   * restartPreviewModeAndRequestOneFrame removes it and sets it to null.
   */
  View albumResultUI;
  /**
   * 添加从相册选择图片后的结果查看UI
   * @param path 选择图片后的路径
   */
  private void addUI4AlbumResult(final String path) {
    if(rootView != null) {
      // albumResultUI is assigned at once, but the view is added only after the thumbnail loads on
      // a background thread.
      albumResultUI = getActivity().getLayoutInflater().inflate(KakaLibResourceUtil.getLayoutIdByName(getActivity(), "kakalib_layout_result_of_album", R.layout.kakalib_layout_result_of_album), null);
      final ImageView imageView = (ImageView)albumResultUI.findViewById(KakaLibResourceUtil.getIdByName(getActivity(), "kakalibImageViewPhotoFromAlbum", R.id.kakalibImageViewPhotoFromAlbum));
      new Thread(new Runnable() {
        @Override
        public void run() {
          KakaLibLog.Logd(TAG, "path" + path);
          final Point deviceScreenSize = KaKaLibUtils.getScreenSize(getActivity());
          // Thumbnail bounded by 1.3 times the screen size, e.g. 1404 x 2496 for a 1080 x 1920
          // screen.
          final Bitmap bitmap = ImageTool.createThumbnail(new File(path), (int) (deviceScreenSize.x * 1.3), (int) (deviceScreenSize.y * 1.3), true);
          // Skips the UI work if the fragment was detached while the image loaded.
          if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
              @Override
              public void run() {
                if (bitmap != null) {
                  LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                  // Narrow images get half the screen width. On a 1080 px screen a 300 px wide
                  // bitmap (900 < 1080) gets 540, while a 400 px one (1200) gets 1080; the height
                  // is left as in the layout.
                  imageParams.width = bitmap.getWidth() * 3 < deviceScreenSize.x ? deviceScreenSize.x / 2 : deviceScreenSize.x;
                  imageParams.height = imageParams.height;
                  imageView.setLayoutParams(imageParams);
                  imageView.setImageBitmap(bitmap);
                  albumResultUI.setLayoutParams(rootView.getLayoutParams());
                  // Removing first keeps addView from throwing if this view already has a parent,
                  // and puts the overlay on top of rootView's children.
                  rootView.removeView(albumResultUI);
                  rootView.addView(albumResultUI);
                }
              }
            });
          }
        }
      }).start();
    }
  }
  /**
   * Looks up each view through KakaLibResourceUtil and wires the zoom seek bar, which starts
   * disabled until setInitZoom finds zoom support.
   */
  private void initViews(View rootView) {
    // 初始化各个view
    initHeaders(rootView);
    textViewTopTip = (TextView) rootView.findViewById(KakaLibResourceUtil.getIdByName(getActivity(), "textViewTopTip", R.id.textViewTopTip));
    poweredby = rootView.findViewById(KakaLibResourceUtil.getIdByName(getActivity(), "poweredby", R.id.poweredby));
    barCodeScanView = (KakaLibBarCodeScanView) rootView.findViewById(KakaLibResourceUtil.getIdByName(getActivity(), "barCodeScanView", R.id.barCodeScanView));
    imageViewLock = (CameraLocateView) rootView.findViewById(KakaLibResourceUtil.getIdByName(getActivity(), "imageViewLock", R.id.imageViewLock));
    imageViewLock.setBoxView(barCodeScanView);
    imageButtonScanTorch = (ImageButton) rootView.findViewById(KakaLibResourceUtil.getIdByName(getActivity(), "imageButtonScanTorch", R.id.imageButtonScanTorch));
    initScanTorch();
    seekbarComponent = rootView.findViewById(KakaLibResourceUtil.getIdByName(getActivity(), "seekbarComponent", R.id.seekbarComponent));
    zoomSeekBar = (SeekBar) rootView.findViewById(KakaLibResourceUtil.getIdByName(getActivity(), "kakalib_seekbar", R.id.kakalib_seekbar));
    zoomSeekBar.setEnabled(false);
    // Both the seek bar and, after setInitZoom, the preview view use a ZoomTouchListener, so drags
    // on either change zoom.
    zoomSeekBar.setOnTouchListener(new ZoomTouchListener());
    zoomSeekBar.setOnSeekBarChangeListener(onZoomSeekBarChangeListener);

    rootView.findViewById(KakaLibResourceUtil.getIdByName(getActivity(), "imageButtonInfo", R.id.imageButtonInfo)).setOnClickListener(buttonClickListener);
    captureBackgroundImageView = (ImageView) rootView.findViewById(KakaLibResourceUtil.getIdByName(getActivity(), "imageView_capture_background", R.id.imageView_capture_background));
  }
  private void initHeaders(View rootView) {
    // The title bar's right button opens the album picker. Its left button exits through
    // mBackHandler when the constructor got one, and through the activity's back handling
    // otherwise.
    buttonQRDecodeGetPhotoFromAlbum =  (Button) rootView.findViewById(KakaLibTitleBarHelper.getRightImageButtonId(getActivity()));
    buttonQRDecodeGetPhotoFromAlbum.setVisibility(View.VISIBLE);
    buttonQRDecodeGetPhotoFromAlbum.setOnClickListener(buttonClickListener);
    Button exit = (Button) rootView.findViewById(KakaLibTitleBarHelper.getLeftButtonId(getActivity()));
    exit.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mBackHandler != null) {
          mBackHandler.onBack();
        } else {
          getActivity().onBackPressed();
        }
      }
    });
    exit.setText(KakaLibResourceUtil.getStringIdByName(getActivity(), "kakalib_activity_name_scan"));
  }
  /**
   * 手电筒的初始化
   */
  protected void initScanTorch() {
    // 判断是否有手电筒
    PackageManager pm = getActivity().getPackageManager();
    // Without a flash the torch button is hidden. Otherwise its tag is reset to false (off) on
    // every call, which happens in initViews and in each onResume, matching the newly opened
    // camera.
    if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
      imageButtonScanTorch.setVisibility(View.GONE);
    } else {
      // 默认为关闭的效果
      imageButtonScanTorch.setTag(false);
      imageButtonScanTorch.setImageResource(KakaLibResourceUtil.getDrawableIdByName(getActivity(), "kakalib_scan_flashlight_normal", R.drawable.kakalib_scan_flashlight_normal));
      imageButtonScanTorch.setOnClickListener(buttonClickListener);
    }
  }
  public void decodeQRFromAlbum() {
    // Stops frame requests and hides the scan box before opening the gallery; the result comes
    // back through onActivityResult or onActivityResultForHuoyan. If starting the picker throws, a
    // toast is shown and scanning resumes.
    stopCameraFrame();
    try {
      Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      startActivityForResult(intent, REQUEST_CODE_GET_ALBUM);
    } catch (Exception e) {
      ToastUtil.toastLongMsg(getActivity(), "获取图片失败");
      restartPreviewModeAndRequestOneFrame();
    }
  }
  public void torchButtonClick(final ImageButton button) {
    // Flips the on/off state stored as a Boolean in the button's tag.
    final Boolean newTorchSetting = !(Boolean) button.getTag();
    // Disabled while CameraManager.setTorch runs on a background thread; the UI thread then
    // updates the tag and icon and re-enables it, so a second tap cannot start an overlapping
    // change.
    button.setEnabled(false);
    new Thread(new Runnable() {
      @Override
      public void run() {
        if (cameraManager != null) {
          KakaLibLog.Logd("TAG", "start set flashLight");
          if (cameraManager != null)
          {
            cameraManager.setTorch(newTorchSetting);
            KakaLibLog.Logd("TAG", "end set flashLight");
            final Activity activity = getActivity();
            if (activity != null) activity.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                button.setTag(newTorchSetting);
                if (newTorchSetting) {
                  button.setImageResource(KakaLibResourceUtil.getDrawableIdByName(getActivity(), "kakalib_scan_flashlight_effect", R.drawable.kakalib_scan_flashlight_effect));
                } else {
                  button.setImageResource(KakaLibResourceUtil.getDrawableIdByName(getActivity(), "kakalib_scan_flashlight_normal", R.drawable.kakalib_scan_flashlight_normal));
                }
                button.setEnabled(true);
              }
            });
          }
        }
      }
    }).start();
  }

  /**
   * 初始化摄像头与开始预览
   *
   * @param frontCamera 是否使用前置相机
   */
  final void initCameraAndStartPreview(final boolean frontCamera) {
    KakaLibLog.printTime("initCameraAndStartPreview start frontPrecedence="+frontCamera);
    // Skipped when not resumed; the camera is then opened by a later resume or surfaceCreated.
    if (isResume) {

      new Thread(new Runnable() {
        @Override
        public void run() {
          // 应该考虑[手机不存在摄像头设备]的情况
          boolean stateSucc = false;
          // An IllegalStateException from a null holder, other runtime errors from the camera and
          // OutOfMemoryError all leave stateSucc false, which leads to the error dialog.
          try {
            initCamera(previewView.getHolder(), frontCamera);
            stateSucc = true;
            KakaLibLog.printTime("initCamera end");
          } catch (OutOfMemoryError e) {
            e.printStackTrace();
          } catch (RuntimeException e) {
            e.printStackTrace();
          } catch (IOException e) {
            e.printStackTrace();
          }
          final FragmentActivity activity = getActivity();
          // Returns without reporting if the fragment was detached while the camera opened.
          if (activity == null) {
            return;
          }
          if (stateSucc) {
            viewHelper.dismissOpenCameraDialog(activity);
            KakaLibLog.printTime("开始到结束动画用时"+(System.currentTimeMillis()-time));
            // Preview start is tried only after a successful open; a frame is requested only while
            // inScanning, so during an album decode the camera previews without decoding.
            stateSucc = invokeCameraPreviewMethod();
            if (stateSucc) {
              if (inScanning) {
                KakaLibLog.printTime("restartPreviewModeAndRequestOneFrame start");
                restartPreviewModeAndRequestOneFrame();
                KakaLibLog.printTime("restartPreviewModeAndRequestOneFrame end");
              }
            }
            else
            {
              viewHelper.showOpenCameraErrorDialog(activity);
            }
            KakaLibLog.printTime("invokeCameraPreviewMethod end");
          }
          else
          {
            viewHelper.showOpenCameraErrorDialog(activity);
          }
          KakaLibLog.printTime("startNewCameraFinish start");
          // 完成摄像动作
          startNewCameraFinish(stateSucc);
          KakaLibLog.Logd(TAG, "inScanning="+inScanning);
          KakaLibLog.printTime("initCameraAndStartPreview end");
        }
      }).start();
    }
  }

  final void startNewCameraFinish(final boolean successed) {
    // Runs on the camera worker thread and posts all view work to the UI thread. On success the
    // scan box appears and zoom is configured, and on the first start the zoom bar shows for
    // ZOOMBAR_HIDE_DELY ms. On failure zoom stays disabled; the background image is hidden 200 ms
    // later either way.
    KakaLibLog.Logd(TAG, "startNewCameraFinish=" + successed);
    KakaLibLog.Logd(TAG, "startNewCameraFinish changeCameraFacingCallback=" + getChangeCameraFacingCallback());
    final Activity activity = getActivity();
    KakaLibLog.Logd(TAG, "startNewCameraFinish getActivity() != null =" + (activity != null));
    if (activity != null) activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if(successed) {
          setInnerScanViewVisibility(View.VISIBLE);
          setInitZoom();
          if(needShowZoomAtFirst) {
            seekBarHandeler.removeMessages(WHAT_SEEKBAR_HIDE);
            seekBarHandeler.removeMessages(WHAT_SEEKBAR_SHOW);
            seekBarHandeler.sendEmptyMessage(WHAT_SEEKBAR_SHOW);
            seekBarHandeler.sendEmptyMessageDelayed(WHAT_SEEKBAR_HIDE, ZOOMBAR_HIDE_DELY);
          }
        }else
          zoomSeekBar.setEnabled(false);
        // Created inside the posted Runnable, so it binds to the main looper.
        Handler handler  = new Handler();
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            captureBackgroundImageView.setVisibility(View.GONE);
          }
        },200);
      }
    });

    // The facing callback is told in a second posted task, which runs after the UI update posted
    // above.
    if(getChangeCameraFacingCallback()!= null && getActivity() != null) {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          getChangeCameraFacingCallback().startNewCameraFinish(successed);
        }
      });
    }
  }

  public void setInitZoom()
  {
    // Enables zoom only when the camera supports it and reports a maximum above 1; a missing
    // camera or any exception disables the seek bar and cancels the first-time zoom bar display.
    try {
      if (cameraManager != null) {
        Camera camera = cameraManager.getCamera();
        if (camera != null
            && (camera.getParameters().isZoomSupported())) {
          if (zoomSeekBar != null) {
            int max = camera.getParameters().getMaxZoom();
            if (max > 1) {
              // Progress is set while the bar is still disabled, so the change listener does not
              // forward it to the camera.
              zoomSeekBar.setProgress(camera
                  .getParameters().getZoom());
              zoomSeekBar.setEnabled(true);
              maxZoom = max;
              if (maxZoom < maxZoomCount) {
                maxZoomCount = maxZoom;
              }
              // Example: maxZoom 30 gives 7 steps of 4; maxZoom 5 reduces the step count to 5 with
              // a unit of 1.
              unitOfZoom = maxZoom / maxZoomCount;
              zoomSeekBar.setMax(maxZoomCount);
              // Starts at step 2 of 7 (7 * 2 / 5 with integer division); the bar is enabled now,
              // so this setProgress runs the change listener.
              zoomSeekBar.setProgress(maxZoomCount * 2 / 5);
              cameraManager.changeZoom(maxZoomCount * 2 / 5);
              // From here, drags and pinches on the preview also adjust zoom.
              previewView.setOnTouchListener(new ZoomTouchListener());
              return;
            }
          }
        }
      }
    } catch (Exception e) { }
    if (zoomSeekBar != null) {
      zoomSeekBar.setEnabled(false);
    }
    needShowZoomAtFirst = false;
  }

  
  private void closeOldCameraFinish(final boolean successed) {
    // Posts the result to the facing callback on the UI thread; nothing happens without a callback
    // or an attached activity.
    if (changeCameraFacingCallback != null && getActivity() != null) {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          changeCameraFacingCallback.closeOldCameraFinish(successed);
        }
      });
    }
  }

  /**
   * 是否开启前置摄像头
   */
  protected boolean frontPrecedence;

  /**
   * Synchronized with closeCameraDriver so opening and closing cannot interleave on one instance.
   * Returns without reopening if the camera is already open, and opens only while resumed; the
   * null-holder check throws IllegalStateException, which the caller counts as a failure.
   */
  final synchronized void initCamera(SurfaceHolder surfaceHolder, boolean frontCamera) throws IOException {
    Log.w(TAG, "------initCamera() called");
    if (surfaceHolder == null) {
      throw new IllegalStateException("No SurfaceHolder provided");
    }
    // Normally set by resumed(); this creates one if none exists yet.
    if (cameraManager == null) {
      cameraManager = new CameraManager(getActivity());
    }
    if (cameraManager.isOpen()) {
      Log.w(TAG, "------initCamera() while already open -- late SurfaceView callback?");
      return;
    }
    if (isResume) {
      cameraManager.openDriver(surfaceHolder, frontCamera);

    }
  }

  private synchronized void closeCameraDriver() {
    if (cameraManager != null) {
      KakaLibLog.Logi(TAG, "--->?call stopCurrentMode");
      // Preview is stopped before the driver is released.
      cameraManager.stopPreview();
      KakaLibLog.Logi(TAG, "--->?call stopPreview");
      cameraManager.closeDriver();
      KakaLibLog.Logi(TAG, "--->?call closeDriver");
    }
  }

  private boolean requestOneFramePreviewCallback() {
    // Asks cameraManager for one preview frame with scanController as receiver, only while the
    // camera exists and inScanning is true. The holder is refreshed first so the current
    // SurfaceView is used. Returns false when skipped or when either call throws.
    KakaLibLog.Logd(TAG, "requestOneFramePreviewCallback..." + "inScanning=" + inScanning + ",cameraManager==null" + (cameraManager == null));
    if (cameraManager != null && inScanning) {
      try {
        cameraManager.updatePreviewDisplayHolder(previewView.getHolder());
        cameraManager.requestPreviewFrame(scanController);
        // Shows the scan box again if it is hidden, e.g. after stopCameraFrame.
        if ((barCodeScanView != null) && (barCodeScanView.getVisibility() != View.VISIBLE)) {
          startScanViewAnim();
        }
        return true;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  /**
   * 停止接收预览图
   */
  private void stopReceptFramePreviewCallback() {
    // Clearing inScanning makes requestOneFramePreviewCallback refuse new frames and forces the
    // scan box invisible in setInnerScanViewVisibility.
    setInScanning(false);
    dismissScanViewAnim(); // scanViewVisibility设置为invisible
  }

  private void dismissScanViewAnim() {
    // Posts to the UI thread so it can be called from any thread; does nothing once detached.
    if (getActivity() != null) {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          setInnerScanViewVisibility(View.INVISIBLE);
        }
      });
    }
  }

  private SoundPool mSoundPool; // 声音控制类
  /**
   * Any failure leaves mSoundPool null, which playSound checks.
   */
  private void initSoundPool() {
    try {
      // 参数一：最多同时播放的流数 参数二：音频流类型
      // 参数三：采样质量，现在无效
      mSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
      // SoundPool loads asynchronously, so a play request made before loading completes can be
      // silent.
      mSoundPool.load(getActivity(), KakaLibResourceUtil.getRawIdByName(getActivity(), "kakalib_scan", R.raw.kakalib_scan), 1);
    } catch (Exception e) {
      mSoundPool = null;
    }
  }

  private void playSound() {
    if (mSoundPool != null) {
      mSoundPool.play(1, // 声音ID
          1, // 左声道音量
          1, // 右声道音量
          0, // 优先级，默认为0，最低
          0, // 是否循环，-1为无限循环，0为不循环
          1); // 播放速度，范围0.5-2.0，0.5对应以一半的速度播放，2对应以 2倍的速度播放（1.0是原始音频）
    }
  }

  /**
   * 设置Camera的frame显示
   *
   * @param result 当前解码结果
   */
  public void lockTargetArea(DecodeResult result) {
    KakaLibLog.Logd(TAG,"lockTargetArea start");
    // Ignored when the scan view is turned off or the result has zero width or height. Example: x
    // 100, y 40, width 200, height 150 gives Rect(100, 40, 300, 190), passed with the preview
    // size, display orientation and a flag that is true for the back camera.
    if (needShowScanView && (result.width != 0) && (result.height != 0)// 如果开启了二维码扫描
        ) {
      Rect newRect = new Rect();
      newRect.left = result.x;
      newRect.right = result.x + result.width;
      newRect.top = result.y;
      newRect.bottom = result.y + result.height;
      KakaLibLog.Logd(TAG,"lockTargetArea to rect "+newRect);
      imageViewLock.setRects(newRect, cameraManager.getCameraPreviewSize(), KaKaLibConfig.cameraDisplayOrientation, !cameraManager.isUseFrontCamera());
      KakaLibLog.Logd(TAG,"lockTargetArea end");
    }
  }

  /**
   * file: URIs give the path directly; other URIs are resolved through the MediaStore DATA column
   * of the first cursor row. The path is kept, made absolute, only if the file exists. An
   * exception, such as a null cursor or a null path reaching new File, is logged and null is
   * returned.
   */
  private String getImagePathFromActivityResultIntent(Intent data) {
    String filePath = null;
    try {
      if (data != null && data.getData() != null) {
        Uri originalUri = data.getData(); // 获得图片的uri
        if ("file".equals(originalUri.getScheme())) {
          filePath = originalUri.getPath();
        } else {
          String[] proj = { MediaStore.Images.Media.DATA };
          Cursor cursor = getActivity().managedQuery(originalUri, proj, null, null, null);
          // 获得用户选择的图片的索引值
          int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
          // 将光标移至开头 ，这个很重要，不小心很容易引起越界
          cursor.moveToFirst();
          // 最后根据索引值获取图片路径
          filePath = cursor.getString(column_index);
        }
        File exist = new File(filePath);
        if (exist != null && exist.exists()) {
          KakaLibLog.Logi(TAG, "pick image file exists:" + exist.exists());
          filePath = exist.getAbsolutePath();
        } else {
          filePath = null;
        }
        KakaLibLog.Logi(TAG, "pick image:" + filePath);
      }
    } catch (Exception e) {
      KakaLibLog.Loge("TAG", "get image error:" + e.getLocalizedMessage());
    }
    return filePath;
  }
  /**
   * 让照相机开始工作
   */
  @Override
  public boolean invokeCameraPreviewMethod() {
    // True only when the camera is open and startPreviewRetry returns without throwing.
    boolean retValue = false;
    if (cameraManager != null && cameraManager.isOpen()) {
      try {
        cameraManager.startPreviewRetry();
        retValue = true;
      } catch (Exception e) {
        retValue = false;
        KakaLibLog.Loge(TAG, e.getLocalizedMessage());
      }
    }
    return retValue;
  }

  /**
   * 重新设置到预览模式<br/>
   * 进入预览模式后，需要手动调用进入扫描模式的方法
   */
  @Override
  public boolean restartPreviewMode() {
    // Only re-arms inScanning and returns true; it does not request a frame.
    setInScanning(true);
    return true;
  }

  /**
   * 重新设置到预览模式，并向相机请求一帧
   */
  @Override
  public boolean restartPreviewModeAndRequestOneFrame() {
    // 删除从相册获取图片解码结果的UI
    if(albumResultUI != null && rootView != null) {
      // The overlay is removed in a posted task, so albumResultUI becomes null only after that
      // task runs on the UI thread.
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          rootView.removeView(albumResultUI);
          albumResultUI = null;
        }
      });
    }
    // Scanning is re-armed first; a frame is requested only if the camera is open, and false is
    // returned when it is not open or the request fails.
    if (restartPreviewMode()) {
      KakaLibLog.Logd(TAG, "restartPreviewModeAndRequestOneFrame...");
      // 先恢复到预览模式，请求最新的一帧，解码，
      if (cameraManager != null && cameraManager.isOpen()) {// 如果打开了相机驱动
        startScanViewAnim();
        return requestOneFramePreviewCallback();// 向相机请求一帧
      }
    }
    return false;
  };

  private void startScanViewAnim() {
    // Goes through setInnerScanViewVisibility, which keeps the box invisible unless scanning and
    // the scan view are both enabled, then requests a relayout.
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        setInnerScanViewVisibility(View.VISIBLE);
        barCodeScanView.requestLayout();
      }
    });
  }

  /**
   * 向相机请求一帧预览图
   */
  @Override
  public boolean requestCameraFrame() {
    // Returns false whether or not the frame was requested; stopCameraFrame, playLockAnim and
    // playScanSuccessSound also return false unconditionally.
    requestOneFramePreviewCallback();
    return false;
  }

  /**
   * 停止接收预览帧
   */
  @Override
  public boolean stopCameraFrame() {
    stopReceptFramePreviewCallback();
    return false;
  }

  /**
   * 播放锁定的动画效果
   */
  @Override
  public boolean playLockAnim(DecodeResult result) {
    lockTargetArea(result);
    return false;
  }

  /**
   * 解码成功后实现的声音效果
   */
  @Override
  public boolean playScanSuccessSound() {
    playSound();
    return false;
  }

  /**
   * 录入当前照相机照出图片的大小<br/>
   * 扫描结束后需要知道当前照相机照出图片的大小，用例：将当前图片进行保存
   **/
  @Override
  public Point getPreviewSize() {
    // Null until resumed() or initCamera has created a CameraManager.
    if (cameraManager == null) {
      KakaLibLog.Logd(TAG, "cameraManager == null");
      return null;
    }
    return cameraManager.getCameraPreviewSize();
  }


  /**
   * 设置手电筒按钮的显示
   * 
   * @param show
   */
  public void setTorchButtonShow(boolean show) {
    if (imageButtonScanTorch != null) {
      // Showing still requires a camera flash; hiding uses INVISIBLE, which keeps the space,
      // unlike GONE in initScanTorch.
      if (show && getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
        imageButtonScanTorch.setVisibility(View.VISIBLE);
      else
        imageButtonScanTorch.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * 设置从相册获取图片按钮的显示
   * 
   * @param show
   */
  public void setGetImageFromAlbumButtonVisibility(boolean show) {
    if (buttonQRDecodeGetPhotoFromAlbum != null) {// 设置从相册获取图片按钮
      if (show)
        buttonQRDecodeGetPhotoFromAlbum.setVisibility(View.VISIBLE);
      else
        buttonQRDecodeGetPhotoFromAlbum.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * 设置摄像头上方的提示信息显示
   * 
   * @param show
   */
  public void setTopTipViewVisibility(boolean show) {
    if (textViewTopTip != null) {// 二维码上方提示
      if (show)
        textViewTopTip.setVisibility(View.VISIBLE);
      else
        textViewTopTip.setVisibility(View.INVISIBLE);
    }
  }

  public void setPoweredbyViewVisibility(boolean show) {
    if (poweredby != null) {
      if (show)
        poweredby.setVisibility(View.VISIBLE);
      else
        poweredby.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Delay in ms before the zoom bar hides after a touch ends.
   */
  private static final int ZOOMBAR_HIDE_DELY = 2000;// 缩放条自动隐藏的延时
  private final static int WHAT_SEEKBAR_SHOW = 0;
  private final static int WHAT_SEEKBAR_HIDE = 1;

  /**
   * Turns vertical drags and two-finger pinches into seek bar steps; the seek bar's change
   * listener then sets the camera zoom. mode counts pointers down, so pinch handling runs only
   * with two or more.
   */
  public class ZoomTouchListener implements OnTouchListener {

    private int mode = 0;// 初始状态
    float textSize = 0f;
    /**
     * Pinch distance per step; replaced on each ACTION_DOWN by a seventh of the screen width, e.g.
     * 154 px on a 1080 px screen.
     */
    int unint = 50;
    float oldDist,oldY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      // 自己设置zoom进行解码
      if (!(needZoom && (cameraManager != null) && (zoomSeekBar != null) && zoomSeekBar.isEnabled())) {

        // Returning false lets the touched view handle the event itself when zoom is off or not
        // yet enabled.
        return false;
      }

      // Vertical drag per step in integer arithmetic: a 350 px bar with 7 steps gives 350 / 7 * 3
      // / 5 = 30 px.
      int singleMoveHeight = zoomSeekBar.getMeasuredHeight()/maxZoomCount*3/5;                                  //y轴移动距离

      switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
          oldY = event.getY();
          KakaLibLog.Loge(TAG, "onTouch ACTION_DOWN");
          seekBarHandeler.removeMessages(WHAT_SEEKBAR_HIDE);
          seekBarHandeler.sendEmptyMessage(WHAT_SEEKBAR_SHOW);
          unint = KaKaLibUtils.getScreenSize(getActivity()).x / 7;
          mode = 1;
          break;
        case MotionEvent.ACTION_UP:
          KakaLibLog.Loge(TAG, "onTouch ACTION_UP");
          seekBarHandeler.sendEmptyMessageDelayed(WHAT_SEEKBAR_HIDE, ZOOMBAR_HIDE_DELY);
          mode = 0;
          break;
        case MotionEvent.ACTION_POINTER_UP:
          mode -= 1;
          break;
        case MotionEvent.ACTION_POINTER_DOWN:
          oldDist = spacing(event);
          mode += 1;
          break;
        case MotionEvent.ACTION_MOVE:
          // Pinch: spreading more than unint past the last recorded distance adds (new - old) /
          // unint steps, e.g. 200 px more with unint 154 gives 1.3.
          if (mode >= 2) {
            float newDist = spacing(event);
            if (newDist > oldDist + unint) {

              float f = (newDist - oldDist) / unint;
              zoom(f);

              oldDist = newDist;
            }
            // Pinching in works the same way with a negative step count.
            if (newDist < oldDist - unint) {
              float f = (newDist - oldDist) / unint;
              zoom(f);
              oldDist = newDist;
              return true;
            }
          } else {
            // One-finger drag: moving up gives positive steps since f negates the y change, e.g.
            // 45 px up with a 30 px unit gives +1.5; smaller moves are ignored until they exceed
            // the unit.
            float currY = event.getY();
            if (Math.abs(currY - oldY) > singleMoveHeight) {
              float f = -(currY - oldY) / singleMoveHeight;
              zoom(f);
              oldY = currY;
            }
          }
          break;
      }

      // Handled events are consumed, so the seek bar's own drag handling does not run while zoom
      // is enabled.
      return true;
    }

    private void zoom(float f) {
      KakaLibLog.Logd(TAG,"zoom:"+f);
      // Adds f to the progress, truncates toward zero and clamps to 0..max: progress 3 with f =
      // -1.2 gives 1, and progress 6 with f = 2.5 gives 8, clamped to 7.
      int newZoom = (int)(zoomSeekBar.getProgress() + f);
      newZoom = newZoom< 0?0:newZoom;
      newZoom = newZoom>zoomSeekBar.getMax()?zoomSeekBar.getMax():newZoom;//防止越界
      KakaLibLog.Logd(TAG,"zoom newProgress"+newZoom);
      zoomSeekBar.setProgress(newZoom);
    }

    // 两点的距离
    private float spacing(MotionEvent event) {
      // Euclidean distance between pointers 0 and 1.
      float x = event.getX(0) - event.getX(1);
      float y = event.getY(0) - event.getY(1);
      return (float) Math.sqrt(x * x + y * y);
    }
  }

  /**
   * Handler bound to the looper of the thread that constructs the fragment. Delayed HIDE messages
   * give the auto-hide, and removeMessages cancels them when a touch starts; SHOW is skipped if
   * the bar is already visible.
   */
  @SuppressLint("HandlerLeak")
  Handler seekBarHandeler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case WHAT_SEEKBAR_SHOW:
          if ((seekbarComponent != null) && (seekbarComponent.getVisibility() != View.VISIBLE)) {
            setInnerZoomControllerVisibility(View.VISIBLE);
          }
          break;
        case WHAT_SEEKBAR_HIDE:
          if (seekbarComponent != null) {
            setInnerZoomControllerVisibility(View.INVISIBLE);
          }
          break;
        default:
          break;
      }
    }
  };

  /**
   * When false the scan box stays invisible whatever visibility is requested; set through
   * setScanViewVisibility.
   */
  private boolean needShowScanView = true;

  public void setZoomController(boolean controller) {
    // Reapplies the bar's current visibility, so turning zoom off hides it at once;
    // ZoomTouchListener also stops acting on touches.
    needZoom = controller;
    if(seekbarComponent != null)
      setInnerZoomControllerVisibility(seekbarComponent.getVisibility());
  }

  private boolean setInnerZoomControllerVisibility(int visibility)
  {
    // With needZoom off the bar is forced invisible; returns false only before the views exist.
    if (barCodeScanView != null) {
      if (needZoom) {
        seekbarComponent.setVisibility(visibility);
      } else {
        seekbarComponent.setVisibility(View.INVISIBLE);
      }
      return true;
    }
    return false;
  }

  final boolean setInnerScanViewVisibility(int visibility)
  {
    // Single gate for the scan box: the requested visibility applies only while needShowScanView
    // and inScanning are both true.
    if (barCodeScanView != null) {
      if (needShowScanView && inScanning) {
        barCodeScanView.setVisibility(visibility);
      } else {
        barCodeScanView.setVisibility(View.INVISIBLE);
      }
      return true;
    }
    return false;
  }

  /**
   * 判断是否使用前置摄像头
   *
   * @return boolean
   */
  public boolean isUseFrontCamera() {
    KakaLibLog.Logd(TAG, "isUseFrontCamera....");
    if(cameraManager!= null)
      return cameraManager.isUseFrontCamera();
    KakaLibLog.Logd(TAG, "isUseFrontCamera cameraManager ==null");
    return false;
  }

  public boolean setScanViewVisibility(boolean needShow) {
    // Stores the flag and reapplies the current visibility through the gate.
    needShowScanView = needShow;
    if (barCodeScanView != null) {
      return setInnerScanViewVisibility(barCodeScanView.getVisibility());
    }
    return false;
  }

  public void changeCameraFacing(boolean frontCamera)
  {
    // Closes the current camera and reports closing as successful to the callback, then switches
    // facing. resumed() creates a new CameraManager and reopens, and the outcome reaches the
    // callback through startNewCameraFinish. Opening happens only while isResume is true.
    paused();
    closeOldCameraFinish(true);
    frontPrecedence = frontCamera;
    resumed();
  }

  public ChangeCameraFacingCallback getChangeCameraFacingCallback() {
    return changeCameraFacingCallback;
  }

  public void setChangeCameraFacingCallback(ChangeCameraFacingCallback callback) {
    changeCameraFacingCallback = callback;
  }

  /**
   * Passed to the dialog helper in onCreate; set only by the two-argument constructor.
   */
  private KakaLibCameraDialogHelper.OnCameraErrorDimissCallback mOnCameraErrorDimissCallback;

  /**
   * Lets a host follow a camera switch; both methods are called on the UI thread.
   */
  public interface ChangeCameraFacingCallback {
    void closeOldCameraFinish(boolean succ);
    void startNewCameraFinish(boolean successed);
  }

  /**
   * Covers the preview area from each onResume until 200 ms after the camera attempt finishes.
   */
  ImageView captureBackgroundImageView;

  /**
   * 退出此对话框的方式
   */
  BackHandler mBackHandler;
  /**
   * 用于接收监听界面退出方式
   */
  public interface BackHandler {
    /**
     * 将监听返回键与左上角返回的事件合并为这一个
     */
    void onBack();
  }
  /**
   * Used when the system recreates the fragment; mBackHandler and the error callback are then
   * null, so the exit button falls back to the activity's back handling.
   */
  public CaptureCodeFragment() {
    super();
  }
  public CaptureCodeFragment(BackHandler backHandler, KakaLibCameraDialogHelper.OnCameraErrorDimissCallback onCameraErrorDimissCallback) {
    super();
    this.mBackHandler = backHandler;
    mOnCameraErrorDimissCallback = onCameraErrorDimissCallback;
  }

  public View findViewByIdForExternal(int id)
  {
    // Returns null before onCreateView.
    if(rootView != null)
    {
      return rootView.findViewById(id);
    }
    return null;
  }

  /**
   * True from onCreate until the first onPause, or until setInitZoom finds no zoom; while true,
   * startNewCameraFinish flashes the zoom bar.
   */
  boolean needShowZoomAtFirst;

  public CameraManager getCameraManager()
  {
    // Null until the first resumed(); replaced on each resume and camera switch, so callers should
    // not keep the reference.
    return cameraManager;
  }

  //设置屏幕转置的监听
  public class MyOrientationDetector extends OrientationEventListener {
    public MyOrientationDetector(Context context) {
      super(context);
    }
    @Override
    public void onOrientationChanged(int orientation) {
      // Pushes the display rotation, not the raw sensor angle, to the camera while resumed; the
      // detector is created in onResume and disabled in onPause.
      if(getCameraManager() != null && isResume) {
        int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        getCameraManager().setOrientation(rotation);
      }
    }
  }

}
