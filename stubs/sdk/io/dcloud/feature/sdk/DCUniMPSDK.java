// Stand-in for the DCloud uni mini-program SDK's runtime (io.dcloud.feature.sdk; the SDK is offline
// AARs with a JavaScript engine, not rebuilt). It keeps each released wgt under its app base path
// per app id, knows which apps exist and which one is running, records what was opened with which
// data and page, starts activities in its task and hands the events a program sends to the
// registered callback. Nothing runs JavaScript: a program's events come in through sendEvent.
package io.dcloud.feature.sdk;

import android.content.Context;
import android.content.Intent;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public final class DCUniMPSDK {
  /** What a running program sends to the app (event name and data) and how the app answers. */
  public interface EventCallBack {
    void onUniMPEventReceive(String appid, String event, Object data, JSCallback callback);
  }

  public interface JSCallback {
    void invoke(Object data);
  }

  /** One openUniMP call: the app id, its data and the page asked for. */
  public static final class Opened {
    public final String appid;
    public final UniMPOpenConfiguration config;

    Opened(String appid, UniMPOpenConfiguration config) {
      this.appid = appid;
      this.config = config;
    }
  }

  private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

  private Context context;
  private DCSDKInitConfig config;
  private EventCallBack eventCallBack;
  private Program running;
  public final List<Opened> opened = new ArrayList<>();

  public static DCUniMPSDK getInstance() {
    return INSTANCE;
  }

  public void initialize(Context context, DCSDKInitConfig config) {
    this.context = context.getApplicationContext();
    this.config = config;
  }

  public boolean isInitialize() {
    return config != null;
  }

  public void setOnUniMPEventCallBack(EventCallBack callBack) {
    eventCallBack = callBack;
  }

  /** A running program sends an event; false when it is not running or nobody listens. */
  public boolean sendEvent(String appid, String event, Object data, JSCallback callback) {
    if (eventCallBack == null || running == null || !running.appid.equals(appid)) return false;
    eventCallBack.onUniMPEventReceive(appid, event, data, callback);
    return true;
  }

  public String getAppBasePath(Context context) {
    return new File(context.getFilesDir(), "unimp/apps").getAbsolutePath();
  }

  private File wgtOf(String appid) {
    return new File(new File(getAppBasePath(context), appid), "app.wgt");
  }

  public boolean isExistsApp(String appid) {
    return appid != null && wgtOf(appid).isFile();
  }

  /** Installs the wgt for the app id: code 1 and the installed file, or -1 and the reason. */
  public void releaseWgtToRunPath(String appid, UniMPReleaseConfiguration config, IUniMPReleaseCallBack callBack) {
    File target = wgtOf(appid);
    if (running != null && running.appid.equals(appid)) {
      callBack.onCallBack(-1, appid + " is running");
      return;
    }
    try {
      Files.createDirectories(target.getParentFile().toPath());
      Files.copy(new File(config.wgtPath).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    } catch (IOException | RuntimeException e) {
      callBack.onCallBack(-1, e.toString());
      return;
    }
    callBack.onCallBack(1, target.getAbsolutePath());
  }

  public IUniMP openUniMP(Context context, String appid, UniMPOpenConfiguration config) {
    if (!isInitialize()) throw new IllegalStateException("DCUniMPSDK not initialized");
    if (!isExistsApp(appid)) throw new IllegalStateException(appid + " is not released");
    opened.add(new Opened(appid, config));
    running = new Program(appid);
    return running;
  }

  public void startActivityForUniMPTask(String appid, Intent intent) {
    context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }

  private final class Program implements IUniMP {
    final String appid;

    Program(String appid) {
      this.appid = appid;
    }

    @Override
    public String getAppid() {
      return appid;
    }

    @Override
    public boolean isRunning() {
      return running == this;
    }

    @Override
    public boolean closeUniMP() {
      if (running != this) return false;
      running = null;
      return true;
    }
  }
}
