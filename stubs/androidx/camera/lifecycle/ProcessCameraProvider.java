/* Stands in for CameraX (androidx.camera), whose served versions need a newer androidx.core than this
 * app links with: only the members the scan and video call screens call. */
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraBinder;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<UseCase> bound = new ArrayList<>();

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    /**
     * Binds the use cases to one camera; analysis use cases get what the camera sees. They are unbound
     * when the owner is destroyed.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        bound.addAll(Arrays.asList(useCases));
        owner.getLifecycle().addObserver((LifecycleEventObserver) (o, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                bound.removeAll(Arrays.asList(useCases));
                CameraBinder.unbind(useCases);
            }
        });
        return CameraBinder.bind(useCases);
    }

    public void unbindAll() {
        CameraBinder.unbind(bound.toArray(new UseCase[0]));
        bound.clear();
    }
}
