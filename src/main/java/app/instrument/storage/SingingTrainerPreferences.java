package app.instrument.storage;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;

/**
 * Preferences that should be applied to the singing trainer settings.
 */
public final class SingingTrainerPreferences extends GeneratedMessageLite<SingingTrainerPreferences, SingingTrainerPreferences.Builder>
        implements MessageLiteOrBuilder {

    private SingingTrainerPreferences() {

    }

    public static final int IGNORES_OCTAVE_FIELD_NUMBER = 1;
    public static final int QUESTION_COUNT_FIELD_NUMBER = 2;
    public static final int ATTEMPT_LIMIT_FIELD_NUMBER = 3;
    private boolean ignoresOctave_;
    private int questionCount_;
    private int attemptLimit_;
    private static final SingingTrainerPreferences DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new SingingTrainerPreferences();
        GeneratedMessageLite.registerDefaultInstance(SingingTrainerPreferences.class, SingingTrainerPreferences.DEFAULT_INSTANCE);
    }

    private static volatile Parser PARSER;

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new SingingTrainerPreferences();
            }
            case NEW_BUILDER: {
                return new SingingTrainerPreferences.Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{"ignoresOctave_", "questionCount_", "attemptLimit_"};
                // protobuf-lite message info of the proto3 message: fields 1 bool, 2-3 int32, no presence bits.
                String info = "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0007\u0002\u0004\u0003\u0004";
                return GeneratedMessageLite.newMessageInfo(SingingTrainerPreferences.DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return SingingTrainerPreferences.DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (SingingTrainerPreferences.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(SingingTrainerPreferences.DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    static void setIgnoresOctave(SingingTrainerPreferences message, boolean value) {
        message.setIgnoresOctaveField(value);
    }

    static void setQuestionCount(SingingTrainerPreferences message, int value) {
        message.setQuestionCountField(value);
    }

    static void setAttemptLimit(SingingTrainerPreferences message, int value) {
        message.setAttemptLimitField(value);
    }

    static SingingTrainerPreferences defaultInstance() {
        return SingingTrainerPreferences.DEFAULT_INSTANCE;
    }

    public static SingingTrainerPreferences getDefaultInstance() {
        return SingingTrainerPreferences.DEFAULT_INSTANCE;
    }

    public static SingingTrainerPreferences parseFrom(InputStream stream) throws InvalidProtocolBufferException {
        return (SingingTrainerPreferences)
                GeneratedMessageLite.parseFrom(SingingTrainerPreferences.DEFAULT_INSTANCE, stream);
    }

    private void setIgnoresOctaveField(boolean field) {
        this.ignoresOctave_ = field;
    }

    private void setQuestionCountField(int questionCount) {
        this.questionCount_ = questionCount;
    }

    private void setAttemptLimitField(int attemptLimit) {
        this.attemptLimit_ = attemptLimit;
    }

    public boolean getIgnoresOctave() {
        return this.ignoresOctave_;
    }

    public int getQuestionCount() {
        return this.questionCount_;
    }

    public int getAttemptLimit() {
        return this.attemptLimit_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<SingingTrainerPreferences, SingingTrainerPreferences.Builder>
            implements MessageLiteOrBuilder {

        private Builder() {
            super(SingingTrainerPreferences.defaultInstance());
        }

        public Builder setIgnoresOctave(boolean value) {
            this.copyOnWrite();
            SingingTrainerPreferences.setIgnoresOctave((SingingTrainerPreferences) this.instance, value);
            return this;
        }

        public Builder setQuestionCount(int value) {
            this.copyOnWrite();
            SingingTrainerPreferences.setQuestionCount((SingingTrainerPreferences) this.instance, value);
            return this;
        }

        public Builder setAttemptLimit(int value) {
            this.copyOnWrite();
            SingingTrainerPreferences.setAttemptLimit((SingingTrainerPreferences) this.instance, value);
            return this;
        }
    }
}
