package ppcs.sdk.interfaces;

/** A simulated lagging network: told when each lag starts and ends. */
public interface FakeLaggingInterface {
    void onFakeLagging(String did, boolean lagging);
}
