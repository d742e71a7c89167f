/* Replacement for EpMedia's VideoHandle.OnEditorListener. */
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
