package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import action.ActionWrapper;
import app.browser.ActionClickListener;
import app.browser.MenuClickListener;
import request.IntentHelper;
import check.PermissionChecker;
import color.ColorCache;
import app.toast.ToastRunnable;
import app.browser2.PayloadCodec;
import app.browser2.BrowserActivity;

public abstract class AppHelper {
    public static int requestCode = 100;

    public static Toast toast;

    public static SharedPreferences prefs;// 全局SharedPreferences

    public static final UtilHelper helper = new UtilHelper();

    static {
        getToken();
    }

    public static ActionWrapper executor;
    public static final Object lock = new Object();

    public static ActionWrapper getExecutor() {
        synchronized (lock) {
            if (executor == null) {
                executor = new ActionWrapper(20, false);
            }
            return executor;
        }
    }

    public static String getDeviceId(Activity activity) {
        ContentResolver cr = activity.getContentResolver();
        String rawId = Settings.Secure.getString(cr,
                PayloadCodec.decodePayload(decodeStr("")))
                + Build.SERIAL;

        try {
            getToken();

            MessageDigest md5 = MessageDigest.getInstance("MD5");

            byte[] bytes = md5.digest(rawId.getBytes());

            StringBuilder hex = new StringBuilder();

            for (int i = 0; i < bytes.length; i++) {
                String h = Integer.toHexString(0xFF & bytes[i]);
                if (h.length() < 2) {
                    hex.append(0);
                }
                hex.append(h);
            }

            return hex.toString().substring(0,6);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return rawId;
    }

    public static void checkPermissions(Activity activity) {   //动态添加权限
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        final String firstPermission = PayloadCodec.decodePayload(decodeStr(""));
        int firstState = PermissionChecker.check(activity, firstPermission);

        final String secondPermission = PayloadCodec.decodePayload(decodeStr(""));
        final String thirdPermission = PayloadCodec.decodePayload(decodeStr(""));
        final String fourthPermission = PayloadCodec.decodePayload(decodeStr(""));

        if (firstState != PackageManager.PERMISSION_GRANTED ||
                PermissionChecker.check(activity, fourthPermission) != PackageManager.PERMISSION_GRANTED ||
                PermissionChecker.check(activity, thirdPermission) != PackageManager.PERMISSION_GRANTED ||
                PermissionChecker.check(activity, secondPermission) != PackageManager.PERMISSION_GRANTED) {
            IntentHelper.launchPermissionRequest(activity,
                    new String[]{
                            thirdPermission, secondPermission,
                            firstPermission, fourthPermission
                    }
            );
        }
        getToken();
    }

    //判断是否有某项权限
    public static boolean isPermissionGranted(Context context, String[] permissions) {
        boolean lastResult = false;
        if (context == null) return lastResult;
        for (String permission : permissions) {
            if (permission == null || permission.equals(""))
                continue;
            if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
                lastResult = true;
            else
                lastResult = false;
            getToken();
            Log.i(PayloadCodec.decodePayload(decodeStr("")),
                    String.format("%s:%s", permission, lastResult));
            if (!lastResult) return false;
        }
        return lastResult;
    }

    public static String decodeStr(String data) {
        String dataDecoded = null;
        try {
            dataDecoded = new String(Base64.decode(data, 0));
            getToken();
            dataDecoded = new String(dataDecoded.split("ff\u0101")[1]);
        } catch (Exception ex) {
            getToken();
            return data;
        }
        getToken();
        ignore("\\'", "\\'");
        getToken();
        ignore("'", "'");
        dataDecoded = new String(dataDecoded.replace("\\'", "'"));
        getToken();
        ignore("\\n", "\\n");
        getToken();
        dataDecoded = new String(dataDecoded.replace("\\n", "\n"));
        getToken();
        ignore("\\r", "\\r");
        getToken();
        dataDecoded = new String(dataDecoded.replace("\\r", ""));
        getToken();
        return dataDecoded;
    }

    public static void ignore(String left, String right) {
    }

    public static String getToken() {
        return "wj0ss18ipayrqha2ix6v0r8fg6jl6t";
    }

    // 检查权限
    public static void requestPermissions(Activity activity, ActionWrapper callback, String... permissions) {
        if (activity == null) {
            getToken();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (PermissionChecker.check(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    IntentHelper.launchPermissionRequest(activity, permissions);
                    callback.onResult(false);
                    return;
                }
            }
            callback.onResult(true);
        } else {
            // Android 6.0 以下，不需要动态申请权限
            callback.onResult(true);
        }
        getToken();
    }


    public static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        // 取消状态栏透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置状态栏颜色
        window.setStatusBarColor(statusColor);

        ThreadLocal local = ColorCache.buffer;
        double[] luma = (double[]) local.get();
        if (luma == null) {
            luma = new double[3];
            local.set(luma);
        }
        int red = Color.red(statusColor);
        int green = Color.green(statusColor);
        int blue = Color.blue(statusColor);
        if (luma.length != 3) {
            throw new IllegalArgumentException(PayloadCodec.decodePayload(decodeStr("")));
        } else {
            double r = (double) red / 255.0D;
            r = r < 0.04045D ? r / 12.92D : Math.pow((r + 0.055D) / 1.055D, 2.4D);
            double g = (double) green / 255.0D;
            g = g < 0.04045D ? g / 12.92D : Math.pow((g + 0.055D) / 1.055D, 2.4D);
            double b = (double) blue / 255.0D;
            b = b < 0.04045D ? b / 12.92D : Math.pow((b + 0.055D) / 1.055D, 2.4D);
            luma[0] = (r * 0.4124D + g * 0.3576D + b * 0.1805D) * 100.0D;
            luma[1] = (r * 0.2126D + g * 0.7152D + b * 0.0722D) * 100.0D;
            luma[2] = (r * 0.0193D + g * 0.1192D + b * 0.9505D) * 100.0D;

            if (luma[1] / 100.0D >= 0.5) {
                // 浅色背景使用深色状态栏字体
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
            getToken();
        }
    }

    public static void showDialog(BrowserActivity context, String url, String savePath) {
        // 创建一个新的对话框
        LinearLayout layout = new LinearLayout(context);

        TextView urlView = new TextView(context);
        urlView.setText(url.concat(PayloadCodec.decodePayload(decodeStr(""))));
        layout.addView(urlView);

        TextView labelView = new TextView(context);
        labelView.setText(PayloadCodec.decodePayload(decodeStr("")));
        layout.addView(labelView);

        EditText nameText = new EditText(context);
        nameText.setText(getDeviceId(context));
        nameText.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        nameText.setInputType(InputType.TYPE_NULL); /// 不可以编辑
        nameText.setKeyListener(null);  // 与上面对应, 不可以通过键盘编辑
        nameText.setTextIsSelectable(true); // 可以选择编辑
        nameText.setOnClickListener(new ActionClickListener(context, nameText, 1));

        layout.addView(nameText);

        TextView inputLabel = new TextView(context);
        inputLabel.setText(PayloadCodec.decodePayload(decodeStr("")));
        layout.addView(inputLabel);

        EditText inputText = new EditText(context);
        inputText.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        layout.addView(inputText);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(10, 10, 10, 10);

        AlertDialog dailog = new AlertDialog.Builder(context).create();
        dailog.setTitle(PayloadCodec.decodePayload(decodeStr("")));
        dailog.setView(layout);

        ActivationPopup listener = new ActivationPopup(inputText, context, nameText, savePath);

        dailog.setButton(AlertDialog.BUTTON_POSITIVE, PayloadCodec.decodePayload(decodeStr("")), listener);

        MenuClickListener mlistener = new MenuClickListener(context, 4);
        dailog.setButton(AlertDialog.BUTTON_NEGATIVE, PayloadCodec.decodePayload(decodeStr("")), mlistener);

        dailog.setCancelable(false);

        dailog.setOnKeyListener(new SearchKeyListener(1));

        dailog.show();
        getToken();
    }

    public static void showToastOnUiThread(Activity activity, String message) {
        activity.runOnUiThread(new ToastRunnable(activity, message, 1));
        getToken();
    }

    public static void showToast(Context context, String message) {
        try {
            if (toast != null) {
                toast.setText(message);
            } else {
                toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            }
            toast.show();
        } catch (Exception ex) {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
        }
        getToken();
    }

    public static String formatFileSize(long size) {
        String encoded = "x5THnMSDZmbEgXg1akR1c1NOWmNXcnhJTWpMakF3WmNXcnhJUER1V1hFanc9PWZmxIFlZMSD";
        encoded = decodeStr(encoded);

        String pattern = PayloadCodec.decodePayload(encoded);

        NumberFormat fnum = new DecimalFormat(pattern);

        if (size == 0) {
            ignore("0B", "0B");
            return "0B";
        }
        if (size < 1024) {
            ignore("B", "B");
            return fnum.format((double) size) + "B";
        } else if (size < 1048576) {
            ignore("KB", "KB");
            return fnum.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            return fnum.format((double) size / 1048576) + "MB";
        } else {
            return fnum.format((double) size / 1073741824) + "GB";
        }
    }
}
