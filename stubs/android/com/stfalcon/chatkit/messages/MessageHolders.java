// Stand-in for ChatKit (com.stfalcon.chatkit), which is not served: written from the app's callers.
package com.stfalcon.chatkit.messages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.stfalcon.chatkit.R;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.ViewHolder;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;
import com.stfalcon.chatkit.utils.DateFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Which holder class and layout show each kind of message: text and image messages, incoming and
 * outgoing, and the content types registered with a checker (tried first, in order).
 */
public class MessageHolders {
    private static final int TEXT = 1;
    private static final int IMAGE = 2;
    private static final int CONTENT_TYPE = 100;

    private final Config[] defaults = new Config[4];
    private final List<ContentType> contentTypes = new ArrayList<>();

    /** Tells whether a message has the content of a registered type. */
    public interface ContentChecker<MESSAGE extends IMessage> {
        boolean hasContentFor(MESSAGE message, byte type);
    }

    private static final class Config {
        final Class<? extends ViewHolder> holder;
        final int layout;

        Config(Class<? extends ViewHolder> holder, int layout) {
            this.holder = holder;
            this.layout = layout;
        }
    }

    private static final class ContentType {
        final byte type;
        final Config incoming;
        final Config outcoming;
        final ContentChecker checker;

        ContentType(byte type, Config incoming, Config outcoming, ContentChecker checker) {
            this.type = type;
            this.incoming = incoming;
            this.outcoming = outcoming;
            this.checker = checker;
        }
    }

    public MessageHolders setIncomingTextConfig(Class<? extends ViewHolder> holder, int layout) {
        defaults[0] = new Config(holder, layout);
        return this;
    }

    public MessageHolders setOutcomingTextConfig(Class<? extends ViewHolder> holder, int layout) {
        defaults[1] = new Config(holder, layout);
        return this;
    }

    public MessageHolders setIncomingImageConfig(Class<? extends ViewHolder> holder, int layout) {
        defaults[2] = new Config(holder, layout);
        return this;
    }

    public MessageHolders setOutcomingImageConfig(Class<? extends ViewHolder> holder, int layout) {
        defaults[3] = new Config(holder, layout);
        return this;
    }

    public MessageHolders registerContentType(byte type, Class<? extends ViewHolder> incomingHolder, int incomingLayout,
                                              Class<? extends ViewHolder> outcomingHolder, int outcomingLayout,
                                              ContentChecker checker) {
        contentTypes.add(new ContentType(type, new Config(incomingHolder, incomingLayout),
                new Config(outcomingHolder, outcomingLayout), checker));
        return this;
    }

    /** Positive for incoming messages, negative for the user's own. */
    @SuppressWarnings("unchecked")
    int getViewType(IMessage message, String senderId) {
        boolean outcoming = message.getUser() != null && message.getUser().getId().equals(senderId);
        int type = TEXT;
        // Registered content types are tried here before the image check and for any message;
        // ChatKit checks the image case first and tries its content types only for messages that
        // implement MessageContentType.
        for (int i = 0; i < contentTypes.size(); i++) {
            ContentType contentType = contentTypes.get(i);
            if (contentType.checker.hasContentFor(message, contentType.type)) {
                type = CONTENT_TYPE + i;
                break;
            }
        }
        if (type == TEXT && message instanceof MessageContentType.Image
                && ((MessageContentType.Image) message).getImageUrl() != null) {
            type = IMAGE;
        }
        return outcoming ? -type : type;
    }

    ViewHolder<?> getHolder(ViewGroup parent, int viewType, ImageLoader imageLoader) {
        int type = Math.abs(viewType);
        boolean outcoming = viewType < 0;
        Config config = type >= CONTENT_TYPE
                ? (outcoming ? contentTypes.get(type - CONTENT_TYPE).outcoming : contentTypes.get(type - CONTENT_TYPE).incoming)
                : defaults[(type == IMAGE ? 2 : 0) + (outcoming ? 1 : 0)];
        View view = LayoutInflater.from(parent.getContext()).inflate(config.layout, parent, false);
        try {
            // Only a public constructor taking a View and an Object is tried here, and the payload
            // is always null; ChatKit falls back to a constructor taking only the View and passes
            // the payload given with the holder's config.
            ViewHolder<?> holder = config.holder.getConstructor(View.class, Object.class).newInstance(view, null);
            if (holder instanceof BaseMessageViewHolder) {
                ((BaseMessageViewHolder<?>) holder).imageLoader = imageLoader;
            }
            return holder;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't create " + config.holder, e);
        }
    }

    /** A message row: its payload, the image loader and whether it is selected. */
    public abstract static class BaseMessageViewHolder<MESSAGE extends IMessage> extends ViewHolder<MESSAGE> {
        protected Object payload;
        protected ImageLoader imageLoader;
        boolean isSelected;

        public BaseMessageViewHolder(View itemView, Object payload) {
            super(itemView);
            this.payload = payload;
        }

        public boolean isSelected() {
            return isSelected;
        }
    }

    /** A row with the message's time, if its layout has one. */
    public static class BaseIncomingMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
        protected TextView time;

        public BaseIncomingMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            time = itemView.findViewById(R.id.messageTime);
        }

        /**
         * Only the time is bound in this stub; ChatKit's incoming holder also finds the row's
         * avatar view and loads the sender's avatar through the image loader, hiding the view when
         * there is no avatar.
         */
        @Override
        public void onBind(MESSAGE message) {
            if (time != null && message != null) {
                time.setText(DateFormatter.format(message.getCreatedAt(), DateFormatter.Template.TIME));
            }
        }
    }

    public static class BaseOutcomingMessageViewHolder<MESSAGE extends IMessage> extends BaseIncomingMessageViewHolder<MESSAGE> {
        public BaseOutcomingMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }
    }

    public static class IncomingTextMessageViewHolder<MESSAGE extends IMessage> extends BaseIncomingMessageViewHolder<MESSAGE> {
        protected TextView text;

        public IncomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            text = itemView.findViewById(R.id.messageText);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (text != null && message != null) {
                text.setText(message.getText());
            }
        }
    }

    public static class OutcomingTextMessageViewHolder<MESSAGE extends IMessage> extends IncomingTextMessageViewHolder<MESSAGE> {
        public OutcomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }
    }

    public static class IncomingImageMessageViewHolder<MESSAGE extends MessageContentType.Image>
            extends BaseIncomingMessageViewHolder<MESSAGE> {
        protected ImageView image;
        protected View imageOverlay;

        public IncomingImageMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            image = itemView.findViewById(R.id.image);
            imageOverlay = itemView.findViewById(R.id.imageOverlay);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (image != null && imageLoader != null && message != null) {
                imageLoader.loadImage(image, message.getImageUrl(), payload);
            }
        }
    }

    public static class OutcomingImageMessageViewHolder<MESSAGE extends MessageContentType.Image>
            extends IncomingImageMessageViewHolder<MESSAGE> {
        public OutcomingImageMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }
    }
}
