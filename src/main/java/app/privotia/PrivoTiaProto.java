package app.privotia;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.util.Objects;

public final class PrivoTiaProto extends GeneratedMessageLite<PrivoTiaProto, PrivoTiaProto.Builder> implements MessageLiteOrBuilder {
    public static final int CATEGORY_ID_FIELD_NUMBER = 2;
    private static final PrivoTiaProto DEFAULT_INSTANCE;
    public static final int EXERCISE_ID_FIELD_NUMBER = 3;
    public static final int NAME_FIELD_NUMBER = 1;
    private static volatile Parser<PrivoTiaProto> PARSER = null;
    public static final int PRESENT_FIELD_NUMBER = 4;
    private int categoryId_;
    private long exerciseId_;
    private boolean present_;
    private String name_ = "";

    private void assignName(String value) {
        Objects.requireNonNull(value);
        this.name_ = value;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new PrivoTiaProto();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // protobuf-lite field info: proto3, 4 fields numbered 1..4: name string (UTF-8 checked),
                // category_id int32, exercise_id int64, present bool.
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208\u0002\u0004\u0003\u0002\u0004\u0007", new Object[]{"name_", "categoryId_", "exerciseId_", "present_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PrivoTiaProto> parser = PARSER;
                if (parser == null) {
                    synchronized (PrivoTiaProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final int getCategoryId() {
        return this.categoryId_;
    }

    public final long getExerciseId() {
        return this.exerciseId_;
    }

    public final String getName() {
        return this.name_;
    }

    public final boolean isPresent() {
        return this.present_;
    }

    static {
        PrivoTiaProto privoTiaProto = new PrivoTiaProto();
        DEFAULT_INSTANCE = privoTiaProto;
        GeneratedMessageLite.registerDefaultInstance(PrivoTiaProto.class, privoTiaProto);
    }

    private PrivoTiaProto() {
    }

    private void assignCategoryId(int value) {
        this.categoryId_ = value;
    }

    private void assignExerciseId(long value) {
        this.exerciseId_ = value;
    }

    private void assignPresent(boolean value) {
        this.present_ = value;
    }

    public static final PrivoTiaProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final PrivoTiaProto parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (PrivoTiaProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    static PrivoTiaProto getDefaultInstanceForBuilder() {
        return DEFAULT_INSTANCE;
    }

    static void setCategoryId(PrivoTiaProto privoTiaProto, int categoryId) {
        privoTiaProto.assignCategoryId(categoryId);
    }

    static void setExerciseId(PrivoTiaProto privoTiaProto, long exerciseId) {
        privoTiaProto.assignExerciseId(exerciseId);
    }

    static void setName(PrivoTiaProto privoTiaProto, String name) {
        privoTiaProto.assignName(name);
    }

    static void setPresent(PrivoTiaProto privoTiaProto, boolean present) {
        privoTiaProto.assignPresent(present);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PrivoTiaProto, PrivoTiaProto.Builder> implements MessageLiteOrBuilder {

        public final int getCategoryId() {
            return ((PrivoTiaProto) this.instance).getCategoryId();
        }

        public final Builder setCategoryId(int value) {
            copyOnWrite();
            PrivoTiaProto.setCategoryId((PrivoTiaProto) this.instance, value);
            return this;
        }

        public final Builder setExerciseId(long value) {
            copyOnWrite();
            PrivoTiaProto.setExerciseId((PrivoTiaProto) this.instance, value);
            return this;
        }

        public final Builder setName(String value) {
            copyOnWrite();
            PrivoTiaProto.setName((PrivoTiaProto) this.instance, value);
            return this;
        }

        public final Builder setPresent(boolean value) {
            copyOnWrite();
            PrivoTiaProto.setPresent((PrivoTiaProto) this.instance, value);
            return this;
        }

        private Builder() {
            super(PrivoTiaProto.getDefaultInstanceForBuilder());
        }
    }
}
