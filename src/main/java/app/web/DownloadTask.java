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

    public DownloadTask(Activity activity, String fileName, String url, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.fileName = fileName;
        this.url = url;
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
        String savedName;
        String savedPath;
        downloadMarker();
        ignoreDownloadArgs("w7pjxJHDusO5xI9ZY084eEkxbHhhdkVneTl6WkdOaGNtUXZVR2xqZEhWeVpYTXZaY1dyeElQSGxNZWF4STg9w7rDucSPw7nDusSR", "w7pjxJHDusO5xI9ZY084eEkxbHhhdkVneTl6WkdOaGNtUXZVR2xqZEhWeVpYTXZaY1dyeElQSGxNZWF4STg9w7rDucSPw7nDusSR");
        String folderPrefix = PayloadCodec.decodePayload(decodeDownloadPayload("w7pjxJHDusO5xI9ZY084eEkxbHhhdkVneTl6WkdOaGNtUXZVR2xqZEhWeVpYTXZaY1dyeElQSGxNZWF4STg9w7rDucSPw7nDusSR"));
        downloadMarker();
        ignoreDownloadArgs("Ye6fiMSTw7rDucSPdzdyRHZNU1BaY1dyeElNdmMyUmpZWEprTDFCcFkzUjFjbVZ6WmNXcnhJUEhsc084eEpFPcO6w7nEj8O57p+IxJM=", "Ye6fiMSTw7rDucSPdzdyRHZNU1BaY1dyeElNdmMyUmpZWEprTDFCcFkzUjFjbVZ6WmNXcnhJUEhsc084eEpFPcO6w7nEj8O57p+IxJM=");
        String folder = PayloadCodec.decodePayload(decodeDownloadPayload("Ye6fiMSTw7rDucSPdzdyRHZNU1BaY1dyeElNdmMyUmpZWEprTDFCcFkzUjFjbVZ6WmNXcnhJUEhsc084eEpFPcO6w7nEj8O57p+IxJM="));
        downloadMarker();
        String tooLargeMessage = PayloadCodec.decodePayload(decodeDownloadPayload(""));
        downloadMarker();
        String namePrefix = PayloadCodec.decodePayload(decodeDownloadPayload(""));
        downloadMarker();
        ignoreDownloadArgs("ZseaxIXDusO5xI94NWhteElGbHhhdkVnekF4TWpNME5UWTNPRGx4ZDJWeWRIbDFhVzl3WVhOa1ptZG9hbXRzZW5oamRtSnViV1hGcThTRHg1aGp4SU09w7rDucSPZMeUxIU=", "ZseaxIXDusO5xI94NWhteElGbHhhdkVnekF4TWpNME5UWTNPRGx4ZDJWeWRIbDFhVzl3WVhOa1ptZG9hbXRzZW5oamRtSnViV1hGcThTRHg1aGp4SU09w7rDucSPZMeUxIU=");
        String nameCharacters = PayloadCodec.decodePayload(decodeDownloadPayload("ZseaxIXDusO5xI94NWhteElGbHhhdkVnekF4TWpNME5UWTNPRGx4ZDJWeWRIbDFhVzl3WVhOa1ptZG9hbXRzZW5oamRtSnViV1hGcThTRHg1aGp4SU09w7rDucSPZMeUxIU="));
        downloadMarker();
        downloadMarker();
        ignoreDownloadArgs(";", ";");
        String data = this.url;
        downloadMarker();
        downloadMarker();
        String badNameMessage = PayloadCodec.decodePayload(decodeDownloadPayload(""));
        downloadMarker();
        String name = this.fileName;
        downloadMarker();
        ignoreDownloadArgs("xavDvMSJw7rDucSPeDV4a3hJVmx4YXZFZzJGdVpISnZhV1F1Y0dWeWJXbHpjMmx2Ymk1U1JVRkVYMFZZVkVWU1RrRk1YMU5VVDFKQlIwVmx4YXZFZzhlYXhhdkVodz09w7rDucSPY2XEiQ==", "xavDvMSJw7rDucSPeDV4a3hJVmx4YXZFZzJGdVpISnZhV1F1Y0dWeWJXbHpjMmx2Ymk1U1JVRkVYMFZZVkVWU1RrRk1YMU5VVDFKQlIwVmx4YXZFZzhlYXhhdkVodz09w7rDucSPY2XEiQ==");
        String requestedPermission = PayloadCodec.decodePayload(decodeDownloadPayload("xavDvMSJw7rDucSPeDV4a3hJVmx4YXZFZzJGdVpISnZhV1F1Y0dWeWJXbHpjMmx2Ymk1U1JVRkVYMFZZVkVWU1RrRk1YMU5VVDFKQlIwVmx4YXZFZzhlYXhhdkVodz09w7rDucSPY2XEiQ=="));
        Activity activity2 = this.activity;
        downloadMarker();
        String checkedPermission = PayloadCodec.decodePayload(decodeDownloadPayload(""));
        downloadMarker();
        ignoreDownloadArgs(",", ",");
        downloadMarker();
        ignoreDownloadArgs("ZWXEjcO6w7nEj3c3ckR1c1NKWmNXcnhJTXVkSGgwWmNXcnhJTmt4NWJFaXc9PcO6w7nEj2PDucSN", "ZWXEjcO6w7nEj3c3ckR1c1NKWmNXcnhJTXVkSGgwWmNXcnhJTmt4NWJFaXc9PcO6w7nEj2PDucSN");
        String digestSuffix = PayloadCodec.decodePayload(decodeDownloadPayload("ZWXEjcO6w7nEj3c3ckR1c1NKWmNXcnhJTXVkSGgwWmNXcnhJTmt4NWJFaXc9PcO6w7nEj2PDucSN"));
        switch (this.mode) {
            case 0:
                try {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && PermissionChecker.check(activity2, checkedPermission) != PackageManager.PERMISSION_GRANTED) {
                        IntentHelper.launchPermissionRequest(activity2, new String[]{requestedPermission, checkedPermission});
                    }
                    if (((BrowserActivity) activity2).checkStoragePermission()) {
                        if (name.equals("")) {
                            String header = data.substring(0, data.indexOf(";"));
                            String mimeType = header.substring(data.indexOf(":") + 1);
                            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                            if (extension == null) {
                                AppHelper.showToast(activity2, badNameMessage);
                                downloadMarker();
                                return;
                            }
                            // Name without a given file name: prefix, four random characters and the MIME extension
                            StringBuilder builder = new StringBuilder();
                            Random random = new Random();
                            StringBuilder randomPart = new StringBuilder(4);
                            for (int j = 0; j < 4; j++) {
                                randomPart.append(nameCharacters.charAt(random.nextInt(36)));
                            }
                            name = builder.append(new StringBuilder(namePrefix).append((Object) randomPart).toString()).append(".").append(extension).toString();
                        }
                        if (!name.contains(".")) {
                            AppHelper.showToast(activity2, badNameMessage);
                        } else {
                            if (data.contains(",")) {
                                try {
                                    savedName = name;
                                    data = data.substring(data.indexOf(",") + 1);
                                } catch (OutOfMemoryError unused) {
                                    AppHelper.showToast(activity2, tooLargeMessage);
                                    downloadMarker();
                                    return;
                                }
                            } else {
                                savedName = name;
                            }
                            File folderFile = new File(folder);
                            if (!folderFile.exists()) {
                                folderFile.mkdirs();
                            }
                            String path = folderPrefix + savedName;
                            if (!isInsideFolder(folderPrefix, path)) {
                                AppHelper.showToast(activity2, badNameMessage);
                                downloadMarker();
                                return;
                            }
                            BridgeConfig.download(data, path);
                            if (path.endsWith(digestSuffix)) {
                                String digestPath = path.replace(digestSuffix, "." + FileDigester.computeDigest(new File(path)));
                                new File(path).renameTo(new File(digestPath));
                                savedPath = digestPath;
                            } else {
                                savedPath = path;
                            }
                            AppHelper.showToast(activity2, String.format(activity2.getString(R.string.saved_to), savedPath));
                            FileScanner.scanFile(activity2, new File(savedPath));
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
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && PermissionChecker.check(activity2, checkedPermission) != PackageManager.PERMISSION_GRANTED) {
                        IntentHelper.launchPermissionRequest(activity2, new String[]{requestedPermission, checkedPermission});
                    }
                    if (((BrowserActivity) activity2).checkStoragePermission()) {
                        if (name.equals("")) {
                            String header = data.substring(0, data.indexOf(";"));
                            String mimeType = header.substring(data.indexOf(":") + 1);
                            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                            if (extension == null) {
                                AppHelper.showToast(activity2, badNameMessage);
                                downloadMarker();
                                return;
                            }
                            // Name without a given file name: prefix, four random characters and the MIME extension
                            StringBuilder builder = new StringBuilder();
                            Random random = new Random();
                            StringBuilder randomPart = new StringBuilder(4);
                            for (int j = 0; j < 4; j++) {
                                randomPart.append(nameCharacters.charAt(random.nextInt(36)));
                            }
                            name = builder.append(new StringBuilder(namePrefix).append((Object) randomPart).toString()).append(".").append(extension).toString();
                        }
                        if (!name.contains(".")) {
                            AppHelper.showToast(activity2, badNameMessage);
                        } else {
                            if (data.contains(",")) {
                                try {
                                    savedName = name;
                                    data = data.substring(data.indexOf(",") + 1);
                                } catch (OutOfMemoryError unused3) {
                                    AppHelper.showToast(activity2, tooLargeMessage);
                                    downloadMarker();
                                    return;
                                }
                            } else {
                                savedName = name;
                            }
                            File folderFile = new File(folder);
                            if (!folderFile.exists()) {
                                folderFile.mkdirs();
                            }
                            String path = folderPrefix + savedName;
                            if (!isInsideFolder(folderPrefix, path)) {
                                AppHelper.showToast(activity2, badNameMessage);
                                downloadMarker();
                                return;
                            }
                            BridgeConfig.download(data, path);
                            if (path.endsWith(digestSuffix)) {
                                String digestPath = path.replace(digestSuffix, "." + FileDigester.computeDigest(new File(path)));
                                new File(path).renameTo(new File(digestPath));
                                savedPath = digestPath;
                            } else {
                                savedPath = path;
                            }
                            AppHelper.showToast(activity2, String.format(activity2.getString(R.string.saved_to), savedPath));
                            FileScanner.scanFile(activity2, new File(savedPath));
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
