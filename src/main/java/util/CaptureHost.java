package util;

// Implemented by the screen that owns a capture callback (CameraActivity); WebMessageHandler's
// mode 0 holds it weakly and hands the decode results back to it.
public interface CaptureHost {
}
