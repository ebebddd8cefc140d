package app.web;

import app.dispatch.FileDigester;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import check.PermissionChecker;

import request.IntentHelper;

import app.browser2.BrowserActivity;
import app.browser2.PayloadCodec;

import config.BridgeConfig;

import app.util.AppHelper;

import app.media.FileScanner;
import app.core.main.R;

public final class DownloadTask implements Runnable {
    public final Activity activity;
    public final String fileName;
    public final int mode;
    public final String url;

    public DownloadTask(Activity activity2, String str, String str2, int i) {
        this.mode = i;
        this.activity = activity2;
        this.fileName = str;
        this.url = str2;
        downloadMarker();
    }

    public static void ignoreDownloadArgs(String str, String str2) {
    }

    public static String downloadMarker() {
        return "ufqqjgz5ss4hrq";
    }

    private static boolean isInsideFolder(String prefix, String path) throws IOException {
        String base = new File(prefix + "x").getAbsoluteFile().getParentFile().getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    // Base64-decodes the input, takes the part after the separator and unescapes it; returns the input on failure
    public static String decodeDownloadPayload(String str) {
        try {
            String str2 = new String(Base64.decode(str, 0));
            downloadMarker();
            ignoreDownloadArgs("úùď", "úùď");
            String str3 = str2.split("úùď")[1];
            downloadMarker();
            ignoreDownloadArgs("\\'", "\\'");
            downloadMarker();
            String replace = str3.replace("\\'", "'");
            downloadMarker();
            downloadMarker();
            ignoreDownloadArgs("\n", "\n");
            String replace2 = replace.replace("\\n", "\n");
            downloadMarker();
            ignoreDownloadArgs("\\r", "\\r");
            downloadMarker();
            String replace3 = replace2.replace("\\r", "");
            downloadMarker();
            return replace3;
        } catch (Exception unused) {
            downloadMarker();
            return str;
        }
    }

    @Override
    public final void run() {
        String str;
        int i;
        String str2;
        String str3;
        downloadMarker();
        ignoreDownloadArgs("w7pjxJHDusO5xI9ZY084eEkxbHhhdkVneTl6WkdOaGNtUXZVR2xqZEhWeVpYTXZaY1dyeElQSGxNZWF4STg9w7rDucSPw7nDusSR", "w7pjxJHDusO5xI9ZY084eEkxbHhhdkVneTl6WkdOaGNtUXZVR2xqZEhWeVpYTXZaY1dyeElQSGxNZWF4STg9w7rDucSPw7nDusSR");
        String decodeSegment = PayloadCodec.decodePayload(decodeDownloadPayload("w7pjxJHDusO5xI9ZY084eEkxbHhhdkVneTl6WkdOaGNtUXZVR2xqZEhWeVpYTXZaY1dyeElQSGxNZWF4STg9w7rDucSPw7nDusSR"));
        downloadMarker();
        ignoreDownloadArgs("Ye6fiMSTw7rDucSPdzdyRHZNU1BaY1dyeElNdmMyUmpZWEprTDFCcFkzUjFjbVZ6WmNXcnhJUEhsc084eEpFPcO6w7nEj8O57p+IxJM=", "Ye6fiMSTw7rDucSPdzdyRHZNU1BaY1dyeElNdmMyUmpZWEprTDFCcFkzUjFjbVZ6WmNXcnhJUEhsc084eEpFPcO6w7nEj8O57p+IxJM=");
        String decodeSegment2 = PayloadCodec.decodePayload(decodeDownloadPayload("Ye6fiMSTw7rDucSPdzdyRHZNU1BaY1dyeElNdmMyUmpZWEprTDFCcFkzUjFjbVZ6WmNXcnhJUEhsc084eEpFPcO6w7nEj8O57p+IxJM="));
        downloadMarker();
        String decodeSegment3 = PayloadCodec.decodePayload(decodeDownloadPayload(""));
        downloadMarker();
        String decodeSegment4 = PayloadCodec.decodePayload(decodeDownloadPayload(""));
        downloadMarker();
        ignoreDownloadArgs("ZseaxIXDusO5xI94NWhteElGbHhhdkVnekF4TWpNME5UWTNPRGx4ZDJWeWRIbDFhVzl3WVhOa1ptZG9hbXRzZW5oamRtSnViV1hGcThTRHg1aGp4SU09w7rDucSPZMeUxIU=", "ZseaxIXDusO5xI94NWhteElGbHhhdkVnekF4TWpNME5UWTNPRGx4ZDJWeWRIbDFhVzl3WVhOa1ptZG9hbXRzZW5oamRtSnViV1hGcThTRHg1aGp4SU09w7rDucSPZMeUxIU=");
        String decodeSegment5 = PayloadCodec.decodePayload(decodeDownloadPayload("ZseaxIXDusO5xI94NWhteElGbHhhdkVnekF4TWpNME5UWTNPRGx4ZDJWeWRIbDFhVzl3WVhOa1ptZG9hbXRzZW5oamRtSnViV1hGcThTRHg1aGp4SU09w7rDucSPZMeUxIU="));
        downloadMarker();
        downloadMarker();
        ignoreDownloadArgs(";", ";");
        String str4 = this.url;
        downloadMarker();
        downloadMarker();
        String decodeSegment6 = PayloadCodec.decodePayload(decodeDownloadPayload(""));
        downloadMarker();
        String str5 = this.fileName;
        downloadMarker();
        ignoreDownloadArgs("xavDvMSJw7rDucSPeDV4a3hJVmx4YXZFZzJGdVpISnZhV1F1Y0dWeWJXbHpjMmx2Ymk1U1JVRkVYMFZZVkVWU1RrRk1YMU5VVDFKQlIwVmx4YXZFZzhlYXhhdkVodz09w7rDucSPY2XEiQ==", "xavDvMSJw7rDucSPeDV4a3hJVmx4YXZFZzJGdVpISnZhV1F1Y0dWeWJXbHpjMmx2Ymk1U1JVRkVYMFZZVkVWU1RrRk1YMU5VVDFKQlIwVmx4YXZFZzhlYXhhdkVodz09w7rDucSPY2XEiQ==");
        String decodeSegment7 = PayloadCodec.decodePayload(decodeDownloadPayload("xavDvMSJw7rDucSPeDV4a3hJVmx4YXZFZzJGdVpISnZhV1F1Y0dWeWJXbHpjMmx2Ymk1U1JVRkVYMFZZVkVWU1RrRk1YMU5VVDFKQlIwVmx4YXZFZzhlYXhhdkVodz09w7rDucSPY2XEiQ=="));
        Activity activity2 = this.activity;
        downloadMarker();
        String decodeSegment8 = PayloadCodec.decodePayload(decodeDownloadPayload(""));
        downloadMarker();
        ignoreDownloadArgs(",", ",");
        String str6 = str5;
        downloadMarker();
        ignoreDownloadArgs("ZWXEjcO6w7nEj3c3ckR1c1NKWmNXcnhJTXVkSGgwWmNXcnhJTmt4NWJFaXc9PcO6w7nEj2PDucSN", "ZWXEjcO6w7nEj3c3ckR1c1NKWmNXcnhJTXVkSGgwWmNXcnhJTmt4NWJFaXc9PcO6w7nEj2PDucSN");
        String decodeSegment9 = PayloadCodec.decodePayload(decodeDownloadPayload("ZWXEjcO6w7nEj3c3ckR1c1NKWmNXcnhJTXVkSGgwWmNXcnhJTmt4NWJFaXc9PcO6w7nEj2PDucSN"));
        switch (this.mode) {
            case 0:
                try {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && PermissionChecker.check(activity2, decodeSegment8) != PackageManager.PERMISSION_GRANTED) {
                        IntentHelper.launchPermissionRequest(activity2, new String[]{decodeSegment7, decodeSegment8});
                    }
                    if (((BrowserActivity) activity2).checkStoragePermission()) {
                        if (str6.equals("")) {
                            String substring = str4.substring(0, str4.indexOf(";"));
                            String substring2 = substring.substring(str4.indexOf(":") + 1);
                            String extensionFromMimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(substring2);
                            if (extensionFromMimeType == null) {
                                AppHelper.showToast(activity2, decodeSegment6);
                                downloadMarker();
                                return;
                            }
                            // Name without a given file name: prefix, four random characters and the MIME extension
                            StringBuilder builder = new StringBuilder();
                            Random random = new Random();
                            StringBuilder randomPart = new StringBuilder(4);
                            for (int j = 0; j < 4; j++) {
                                randomPart.append(decodeSegment5.charAt(random.nextInt(36)));
                            }
                            str6 = builder.append(new StringBuilder(decodeSegment4).append((Object) randomPart).toString()).append(".").append(extensionFromMimeType).toString();
                        }
                        if (!str6.contains(".")) {
                            AppHelper.showToast(activity2, decodeSegment6);
                        } else {
                            if (str4.contains(",")) {
                                try {
                                    i = str4.indexOf(",");
                                    str2 = str6;
                                    str4 = str4.substring(i + 1);
                                } catch (OutOfMemoryError unused) {
                                    AppHelper.showToast(activity2, decodeSegment3);
                                    downloadMarker();
                                    return;
                                }
                            } else {
                                str2 = str6;
                            }
                            File file = new File(decodeSegment2);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            String str7 = decodeSegment + str2;
                            if (!isInsideFolder(decodeSegment, str7)) {
                                AppHelper.showToast(activity2, decodeSegment6);
                                downloadMarker();
                                return;
                            }
                            BridgeConfig.download(str4, str7);
                            if (str7.endsWith(decodeSegment9)) {
                                new FileDigester(activity2);
                                String str8 = str7.replace(decodeSegment9, "." + FileDigester.computeDigest(new File(str7)));
                                new File(str7).renameTo(new File(str8));
                                str3 = str8;
                            } else {
                                str3 = str7;
                            }
                            AppHelper.showToast(activity2, String.format(activity2.getString(R.string.saved_to), new Object[]{str3}));
                            FileScanner.scanFile(activity2, new File(str3));
                        }
                    }
                } catch (Exception unused2) {
                    downloadMarker();
                    AppHelper.showToast(activity2, PayloadCodec.decodePayload(decodeDownloadPayload("")));
                }
                downloadMarker();
                return;
            default:
                try {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && PermissionChecker.check(activity2, decodeSegment8) != PackageManager.PERMISSION_GRANTED) {
                        IntentHelper.launchPermissionRequest(activity2, new String[]{decodeSegment7, decodeSegment8});
                    }
                    if (((BrowserActivity) activity2).checkStoragePermission()) {
                        if (str6.equals("")) {
                            String substring3 = str4.substring(0, str4.indexOf(";"));
                            String substring4 = substring3.substring(str4.indexOf(":") + 1);
                            String extensionFromMimeType2 = MimeTypeMap.getSingleton().getExtensionFromMimeType(substring4);
                            if (extensionFromMimeType2 == null) {
                                AppHelper.showToast(activity2, decodeSegment6);
                                downloadMarker();
                                return;
                            }
                            // Name without a given file name: prefix, four random characters and the MIME extension
                            StringBuilder builder2 = new StringBuilder();
                            Random random2 = new Random();
                            StringBuilder randomPart2 = new StringBuilder(4);
                            for (int j = 0; j < 4; j++) {
                                randomPart2.append(decodeSegment5.charAt(random2.nextInt(36)));
                            }
                            str6 = builder2.append(new StringBuilder(decodeSegment4).append((Object) randomPart2).toString()).append(".").append(extensionFromMimeType2).toString();
                        }
                        if (!str6.contains(".")) {
                            AppHelper.showToast(activity2, decodeSegment6);
                        } else {
                            if (str4.contains(",")) {
                                try {
                                    i = str4.indexOf(",");
                                    str = str6;
                                    str4 = str4.substring(i + 1);
                                } catch (OutOfMemoryError unused3) {
                                    AppHelper.showToast(activity2, decodeSegment3);
                                    downloadMarker();
                                    return;
                                }
                            } else {
                                str = str6;
                            }
                            File file2 = new File(decodeSegment2);
                            if (!file2.exists()) {
                                file2.mkdirs();
                            }
                            String str9 = decodeSegment + str;
                            if (!isInsideFolder(decodeSegment, str9)) {
                                AppHelper.showToast(activity2, decodeSegment6);
                                downloadMarker();
                                return;
                            }
                            BridgeConfig.download(str4, str9);
                            if (str9.endsWith(decodeSegment9)) {
                                new FileDigester(activity2);
                                String str10 = str9.replace(decodeSegment9, "." + FileDigester.computeDigest(new File(str9)));
                                new File(str9).renameTo(new File(str10));
                                str3 = str10;
                            } else {
                                str3 = str9;
                            }
                            AppHelper.showToast(activity2, String.format(activity2.getString(R.string.saved_to), new Object[]{str3}));
                            FileScanner.scanFile(activity2, new File(str3));
                        }
                    }
                } catch (Exception unused4) {
                    downloadMarker();
                    AppHelper.showToast(activity2, PayloadCodec.decodePayload(decodeDownloadPayload("")));
                }
                downloadMarker();
                return;
        }
    }
}
