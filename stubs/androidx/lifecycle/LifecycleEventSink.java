// Stand-in for the lifecycle library's LifecycleRegistry (obfuscated build): only ㅒuj, which takes one lifecycle event.
package androidx.lifecycle;

public interface LifecycleEventSink {
    void ㅒuj(u3158uj_2 event);
}
