package app.browser;

public abstract class Marker {
}
