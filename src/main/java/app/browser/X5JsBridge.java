package app.browser;

import android.os.Bundle;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;

import app.browser2.PayloadCodec;
import app.browser2.WebViewActivity;

public final class X5JsBridge {

    public final WebViewActivity host;

    public static String getSeed() {
        return "i48z5fw3dewr4cxhk763ydpjyrr2l89bkq1y1dn";
    }

    public static void traceArgs(String argName, String argValue) {
    }

    public X5JsBridge(WebViewActivity host) {
        this.host = host;
        getSeed();
    }

    // Takes the Base64 text between the delimiters and unescapes quotes and line breaks;
    // returns the input unchanged if it cannot be decoded.
    public static String decodeText(String input) {
        String payload;
        try {
            payload = new String(Base64.decode(input, Base64.DEFAULT)).split("\u01dcc\u0107")[1];
        } catch (Exception e) {
            getSeed();
            return input;
        }
        payload = payload.replace("\\'", "'");
        traceArgs("\\n", "\\n");
        payload = payload.replace("\\n", "\n");
        traceArgs("", "");
        payload = payload.replace("\\r", "");
        return payload;
    }

    @JavascriptInterface
    public void onCustomButtonClicked() {
        if (host.webView.getX5WebViewExtension() == null) return;
        getSeed();
        Toast.makeText(host, PayloadCodec.decodePayload(decodeText("")), Toast.LENGTH_LONG).show();
        Bundle data = new Bundle();
        traceArgs("x5xmxIvHnGPEh1pzZVV4SWxseGF2RWczTjBZVzVrWVhKa1JuVnNiRk5qY21WbGJtWEZxOFNEdzd6RnE4U0zHnGPEh+6fiGHEiw==", "x5xmxIvHnGPEh1pzZVV4SWxseGF2RWczTjBZVzVrWVhKa1JuVnNiRk5qY21WbGJtWEZxOFNEdzd6RnE4U0zHnGPEh+6fiGHEiw==");
        data.putBoolean(PayloadCodec.decodePayload(decodeText("x5xmxIvHnGPEh1pzZVV4SWxseGF2RWczTjBZVzVrWVhKa1JuVnNiRk5qY21WbGJtWEZxOFNEdzd6RnE4U0zHnGPEh+6fiGHEiw==")), true);
        getSeed();
        data.putBoolean(PayloadCodec.decodePayload(decodeText("")), false);
        traceArgs("ZcO8xI/HnGPEh3c3ekhtc1NOWmNXcnhJTkVaV1poZFd4MFZtbGtaVzlUWTNKbFpXNWx4YXZFZzhPNXc3ckVqdz09x5xjxIdjZMSP", "ZcO8xI/HnGPEh3c3ekhtc1NOWmNXcnhJTkVaV1poZFd4MFZtbGtaVzlUWTNKbFpXNWx4YXZFZzhPNXc3ckVqdz09x5xjxIdjZMSP");
        data.putInt(PayloadCodec.decodePayload(decodeText("ZcO8xI/HnGPEh3c3ekhtc1NOWmNXcnhJTkVaV1poZFd4MFZtbGtaVzlUWTNKbFpXNWx4YXZFZzhPNXc3ckVqdz09x5xjxIdjZMSP")), 2);
        IX5WebViewExtension x5WebViewExtension = host.webView.getX5WebViewExtension();
        getSeed();
        x5WebViewExtension.invokeMiscMethod(PayloadCodec.decodePayload(decodeText("")), data);
        getSeed();
    }

    @JavascriptInterface
    public void onX5ButtonClicked() {
        if (host.webView.getX5WebViewExtension() == null) return;
        getSeed();
        traceArgs("7p+Iw7rEk8ecY8SHdzd4aXhKRmx4YXZFZytXOGdPV1FyMWcxNVlXbzViR1A1cEt0NXBTKzVxaWg1YnlQWmNXcnhJTmlZOFNUx5xjxIfFq8ecxJM=", "7p+Iw7rEk8ecY8SHdzd4aXhKRmx4YXZFZytXOGdPV1FyMWcxNVlXbzViR1A1cEt0NXBTKzVxaWg1YnlQWmNXcnhJTmlZOFNUx5xjxIfFq8ecxJM=");
        Toast.makeText(host, PayloadCodec.decodePayload(decodeText("7p+Iw7rEk8ecY8SHdzd4aXhKRmx4YXZFZytXOGdPV1FyMWcxNVlXbzViR1A1cEt0NXBTKzVxaWg1YnlQWmNXcnhJTmlZOFNUx5xjxIfFq8ecxJM=")), Toast.LENGTH_LONG).show();
        Bundle data = new Bundle();
        getSeed();
        traceArgs("Y8WrxJXHnGPEh1llNmZpTVNUWmNXcnhJTnpkR0Z1WkdGeVpFWjFiR3hUWTNKbFpXNWx4YXZFZzhlWVljU1bHnGPEh2JixIE=", "Y8WrxJXHnGPEh1llNmZpTVNUWmNXcnhJTnpkR0Z1WkdGeVpFWjFiR3hUWTNKbFpXNWx4YXZFZzhlWVljU1bHnGPEh2JixIE=");
        data.putBoolean(PayloadCodec.decodePayload(decodeText("Y8WrxJXHnGPEh1llNmZpTVNUWmNXcnhJTnpkR0Z1WkdGeVpFWjFiR3hUWTNKbFpXNWx4YXZFZzhlWVljU1bHnGPEh2JixIE=")), false);
        getSeed();
        data.putBoolean(PayloadCodec.decodePayload(decodeText("")), false);
        getSeed();
        traceArgs("7p+Iw7zEhcecY8SHeDVURHVzU0RaY1dyeElORVpXWmhkV3gwVm1sa1pXOVRZM0psWlc1bHhhdkVnOGVXeDVqRWhRPT3HnGPEh8eYY8SF", "7p+Iw7zEhcecY8SHeDVURHVzU0RaY1dyeElORVpXWmhkV3gwVm1sa1pXOVRZM0psWlc1bHhhdkVnOGVXeDVqRWhRPT3HnGPEh8eYY8SF");
        data.putInt(PayloadCodec.decodePayload(decodeText("7p+Iw7zEhcecY8SHeDVURHVzU0RaY1dyeElORVpXWmhkV3gwVm1sa1pXOVRZM0psWlc1bHhhdkVnOGVXeDVqRWhRPT3HnGPEh8eYY8SF")), 2);
        IX5WebViewExtension x5WebViewExtension = host.webView.getX5WebViewExtension();
        getSeed();
        traceArgs("x5THnMSHx5xjxId3N3JIbE1TRlpjV3J4SU56WlhSV2FXUmxiMUJoY21GdGMyWEZxOFNEeDVSaHhJYz3HnGPEh2FmxIc=", "x5THnMSHx5xjxId3N3JIbE1TRlpjV3J4SU56WlhSV2FXUmxiMUJoY21GdGMyWEZxOFNEeDVSaHhJYz3HnGPEh2FmxIc=");
        x5WebViewExtension.invokeMiscMethod(PayloadCodec.decodePayload(decodeText("x5THnMSHx5xjxId3N3JIbE1TRlpjV3J4SU56WlhSV2FXUmxiMUJoY21GdGMyWEZxOFNEeDVSaHhJYz3HnGPEh2FmxIc=")), data);
        getSeed();
    }

    @JavascriptInterface
    public void onLiteWndButtonClicked() {
        if (host.webView.getX5WebViewExtension() == null) return;
        getSeed();
        Toast.makeText(host, PayloadCodec.decodePayload(decodeText("")), Toast.LENGTH_LONG).show();
        Bundle data = new Bundle();
        getSeed();
        data.putBoolean(PayloadCodec.decodePayload(decodeText("")), false);
        getSeed();
        data.putBoolean(PayloadCodec.decodePayload(decodeText("")), true);
        getSeed();
        data.putInt(PayloadCodec.decodePayload(decodeText("")), 2);
        IX5WebViewExtension x5WebViewExtension = host.webView.getX5WebViewExtension();
        getSeed();
        x5WebViewExtension.invokeMiscMethod(PayloadCodec.decodePayload(decodeText("")), data);
        getSeed();
    }

    @JavascriptInterface
    public void onPageVideoClicked() {
        if (host.webView.getX5WebViewExtension() == null) return;
        getSeed();
        traceArgs("w7zFq8SJx5xjxIdac084eElkbHhhdkVnK21odGVtZG91V0doZVdGcU9XeGorYVNyZWFVdnVhb29lVzhqMlhGcThTRHg1ekhtTVNKx5xjxIfFq8O6xIk=", "w7zFq8SJx5xjxIdac084eElkbHhhdkVnK21odGVtZG91V0doZVdGcU9XeGorYVNyZWFVdnVhb29lVzhqMlhGcThTRHg1ekhtTVNKx5xjxIfFq8O6xIk=");
        Toast.makeText(host, PayloadCodec.decodePayload(decodeText("w7zFq8SJx5xjxIdac084eElkbHhhdkVnK21odGVtZG91V0doZVdGcU9XeGorYVNyZWFVdnVhb29lVzhqMlhGcThTRHg1ekhtTVNKx5xjxIfFq8O6xIk=")), Toast.LENGTH_LONG).show();
        Bundle data = new Bundle();
        getSeed();
        data.putBoolean(PayloadCodec.decodePayload(decodeText("")), false);
        getSeed();
        data.putBoolean(PayloadCodec.decodePayload(decodeText("")), false);
        getSeed();
        data.putInt(PayloadCodec.decodePayload(decodeText("")), 1);
        IX5WebViewExtension x5WebViewExtension = host.webView.getX5WebViewExtension();
        getSeed();
        traceArgs("x5THmsSRx5xjxId4NVRIbU1TUFpjV3J4SU56WlhSV2FXUmxiMUJoY21GdGMyWEZxOFNEdzdwanhKRT3HnGPEh8eaZsSR", "x5THmsSRx5xjxId4NVRIbU1TUFpjV3J4SU56WlhSV2FXUmxiMUJoY21GdGMyWEZxOFNEdzdwanhKRT3HnGPEh8eaZsSR");
        x5WebViewExtension.invokeMiscMethod(PayloadCodec.decodePayload(decodeText("x5THmsSRx5xjxId4NVRIbU1TUFpjV3J4SU56WlhSV2FXUmxiMUJoY21GdGMyWEZxOFNEdzdwanhKRT3HnGPEh8eaZsSR")), data);
        getSeed();
    }
}
