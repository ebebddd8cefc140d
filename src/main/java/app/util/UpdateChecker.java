package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import app.browser.DialogClickHandler;
import app.browser2.BrowserActivity;
import app.browser2.PayloadCodec;
import app.web.ContextMenuClickListener;
import app.core.main.R;

public final class UpdateChecker implements Runnable {
    public final boolean forceCheck;
    public final BrowserActivity activity;
    public final String url;

    public UpdateChecker(boolean forceCheck, BrowserActivity activity, String url) {
        this.forceCheck = forceCheck;
        this.activity = activity;
        this.url = url;
        filler();
    }

    public static String decodeString(String encoded) {
        String payload;
        try {
            String decoded = new String(Base64.decode(encoded, 0));
            filler();
            consume("", "");
            payload = decoded.split("")[1];
        } catch (Exception e) {
            filler();
            return encoded;
        }
        filler();
        filler();
        String unquoted = payload.replace("\\'", "'");
        filler();
        filler();
        String replaced = unquoted.replace("", "\n");
        filler();
        filler();
        consume("", "");
        String result = replaced.replace("", "");
        filler();
        return result;
    }

    // Returns a constant that no caller uses.
    public static String filler() {
        return "";
    }

    // Does nothing with its arguments.
    public static void consume(String first, String second) {
    }

    @Override
    public final void run() {
        Context context = this.activity;
        filler();
        consume("", "");
        if (!forceCheck) {
            filler();
            consume("", "");
            SharedPreferences preferences = context.getSharedPreferences(PayloadCodec.decodePayload(decodeString("")), Context.MODE_PRIVATE);
            filler();
            // already checked today
            if (preferences.getString(PayloadCodec.decodePayload(decodeString("")), "").equals(DateFormat.getDateInstance().format(new Date()))) {
                filler();
                return;
            }
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        String response = "";
        download: {
            try (InputStream inputStream = ((HttpURLConnection) new URL(url).openConnection()).getInputStream()) {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    stream.write(buffer, 0, read);
                }
            } catch (Exception e) {
                // keep the empty response when the download fails
                break download;
            }
            response = stream.toString();
            filler();
            if (response.startsWith(PayloadCodec.decodePayload(decodeString("")))) {
                response = response.substring(1);
            }
        }
        filler();
        consume("", "");
        String versionTag = PayloadCodec.decodePayload(decodeString(""));
        if (response.contains(versionTag)) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Exception e) {
                // the parser does not support this feature
            }
            try {
                DocumentBuilder builder = factory.newDocumentBuilder();
                InputSource inputSource = new InputSource();
                inputSource.setCharacterStream(new StringReader(response));
                Document document = builder.parse(inputSource);
                String latestVersion = document.getElementsByTagName(versionTag).item(0).getTextContent().trim();
                filler();
                String declineValue = document.getElementsByTagName(PayloadCodec.decodePayload(decodeString(""))).item(0).getTextContent().toLowerCase().trim();
                filler();
                consume("", "");
                String details = document.getElementsByTagName(PayloadCodec.decodePayload(decodeString(""))).item(0).getTextContent().trim();
                filler();
                String acceptValue = document.getElementsByTagName(PayloadCodec.decodePayload(decodeString(""))).item(0).getTextContent().trim();
                long versionCode = 0L;
                try {
                    versionCode = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                } catch (Exception e) {
                }
                if (!String.valueOf(versionCode).equals(latestVersion)) {
                    Looper.prepare();
                    AlertDialog dialog = new AlertDialog.Builder(context).create();
                    filler();
                    consume("", "");
                    dialog.setTitle(PayloadCodec.decodePayload(decodeString("")));
                    filler();
                    consume("", "");
                    dialog.setMessage(PayloadCodec.decodePayload(decodeString("")) + details);
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.confirm), new ContextMenuClickListener(this, acceptValue, 1));
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel), new DialogClickHandler(2, declineValue));
                    dialog.setCancelable(false);
                    dialog.setOnKeyListener(new SearchKeyListener(0));
                    dialog.show();
                    Looper.loop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        filler();
    }
}
