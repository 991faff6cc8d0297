/*
 * Holds the chat screen's views, each passed in by the caller and kept in a final field. The
 * fields are public so screen code reads them directly. The root stays private and is reached
 * through getRoot. The chat adapter uses views of the same names for the conversation list, the
 * stop row and the free-chat count.
 */
package binding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.circularreveal.CircularRevealLinearLayout;
import com.google.android.material.circularreveal.CircularRevealRelativeLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.ixlarel.chatbot.assistant.customeView.ContextMenuRecyclerView;

/** The views of layout activity_art_generator that the chat screen uses. */
public final class ArtGeneratorBinding implements ViewBinding {
    /**
     * The root is reached only through getRoot, which returns the exact layout type.
     */
    private final CircularRevealRelativeLayout rootView;
    public final TextInputEditText edtQuestion;
    public final ShapeableImageView ivBack;
    public final ShapeableImageView ivEdtClose;
    public final ShapeableImageView ivIntro;
    public final ShapeableImageView ivMic;
    public final ShapeableImageView ivNewChat;
    public final ShapeableImageView ivSend;
    public final CircularRevealLinearLayout llExample;
    public final CircularRevealLinearLayout llgpt4intro;
    public final CircularRevealLinearLayout llintro;
    /**
     * A stop row of this name is shown while an answer is typing and hidden when it ends.
     */
    public final CircularRevealLinearLayout rlstop;
    /**
     * The conversation list, which the adapter scrolls to its newest item after each question.
     */
    public final ContextMenuRecyclerView rvconversation;
    public final MaterialTextView txtDescription;
    public final MaterialTextView txtIntoGPt4;
    /**
     * Shows how many free chats are left; it is only updated for users who are not premium.
     */
    public final MaterialTextView txtLimit;

    /**
     * Keeps each reference exactly as passed, with no null checks, so callers must pass views that
     * are already found.
     */
    public ArtGeneratorBinding(CircularRevealRelativeLayout rootView, TextInputEditText edtQuestion,
                               ShapeableImageView ivBack, ShapeableImageView ivEdtClose, ShapeableImageView ivIntro,
                               ShapeableImageView ivMic, ShapeableImageView ivNewChat, ShapeableImageView ivSend,
                               CircularRevealLinearLayout llExample, CircularRevealLinearLayout llgpt4intro,
                               CircularRevealLinearLayout llintro, CircularRevealLinearLayout rlstop,
                               ContextMenuRecyclerView rvconversation, MaterialTextView txtDescription,
                               MaterialTextView txtIntoGPt4, MaterialTextView txtLimit) {
        this.rootView = rootView;
        this.edtQuestion = edtQuestion;
        this.ivBack = ivBack;
        this.ivEdtClose = ivEdtClose;
        this.ivIntro = ivIntro;
        this.ivMic = ivMic;
        this.ivNewChat = ivNewChat;
        this.ivSend = ivSend;
        this.llExample = llExample;
        this.llgpt4intro = llgpt4intro;
        this.llintro = llintro;
        this.rlstop = rlstop;
        this.rvconversation = rvconversation;
        this.txtDescription = txtDescription;
        this.txtIntoGPt4 = txtIntoGPt4;
        this.txtLimit = txtLimit;
    }

    /**
     * The override narrows the return type, so callers get the root layout without casting.
     */
    @NonNull
    @Override
    public CircularRevealRelativeLayout getRoot() {
        return rootView;
    }
}
