package app.instrument.storage;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;

public final class RalmeRenPreferences extends GeneratedMessageLite<RalmeRenPreferences, RalmeRenPreferences.Builder>
        implements MessageLiteOrBuilder {

    private RalmeRenPreferences() {
    }

    public static final int USES_TIMER_FIELD_NUMBER = 1;
    public static final int QUESTION_COUNT_FIELD_NUMBER = 2;
    public static final int ATTEMPT_LIMIT_FIELD_NUMBER = 3;
    public static final int INITIAL_TIME_FIELD_NUMBER = 4;
    public static final int BONUS_TIME_FIELD_NUMBER = 5;
    public static final int PENALTY_TIME_FIELD_NUMBER = 6;
    private boolean usesTimer_;
    private int questionCount_;
    private int attemptLimit_;
    private long initialTime_;
    private long bonusTime_;
    private long penaltyTime_;

    private static final RalmeRenPreferences DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new RalmeRenPreferences();
        GeneratedMessageLite.registerDefaultInstance(RalmeRenPreferences.class, RalmeRenPreferences.DEFAULT_INSTANCE);
    }

    private static volatile Parser PARSER;

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch(method) {
            case NEW_MUTABLE_INSTANCE:
                return new RalmeRenPreferences();
            case NEW_BUILDER:
                return new RalmeRenPreferences.Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"usesTimer_", "questionCount_", "attemptLimit_", "initialTime_", "bonusTime_", "penaltyTime_"};
                // protobuf-lite message info of the proto3 message: fields 1 bool, 2-3 int32, 4-6 int64, no presence bits.
                String info = "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u0007\u0002\u0004\u0003\u0004\u0004\u0002\u0005\u0002\u0006\u0002";
                return GeneratedMessageLite.newMessageInfo(RalmeRenPreferences.DEFAULT_INSTANCE, info, objects);
            case GET_DEFAULT_INSTANCE:
                return RalmeRenPreferences.DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    Class lock = RalmeRenPreferences.class;
                    synchronized(lock) {
                        parser = RalmeRenPreferences.PARSER;
                        if (parser == null) {
                            parser = (Parser)(new GeneratedMessageLite.DefaultInstanceBasedParser(RalmeRenPreferences.DEFAULT_INSTANCE));
                            RalmeRenPreferences.PARSER = parser;
                        }
                    }
                }

                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
        }

        throw new UnsupportedOperationException();
    }

    static void setUsesTimer(RalmeRenPreferences message, boolean value) {
        message.setUsesTimerField(value);
    }

    static void setQuestionCount(RalmeRenPreferences message, int value) {
        message.setQuestionCountField(value);
    }

    static void setAttemptLimit(RalmeRenPreferences message, int value) {
        message.setAttemptLimitField(value);
    }

    static void setInitialTime(RalmeRenPreferences message, long value) {
        message.setInitialTimeField(value);
    }

    static void setBonusTime(RalmeRenPreferences message, long value) {
        message.setBonusTimeField(value);
    }

    static void setPenaltyTime(RalmeRenPreferences message, long value) {
        message.setPenaltyTimeField(value);
    }

    static RalmeRenPreferences defaultInstance() {
        return RalmeRenPreferences.DEFAULT_INSTANCE;
    }

    public static RalmeRenPreferences getDefaultInstance() {
        return RalmeRenPreferences.DEFAULT_INSTANCE;
    }

    public static RalmeRenPreferences parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return (RalmeRenPreferences)GeneratedMessageLite.parseFrom(RalmeRenPreferences.DEFAULT_INSTANCE, input);
    }

    private void setUsesTimerField(boolean field) {
        this.usesTimer_ = field;
    }

    private void setQuestionCountField(int field) {
        this.questionCount_ = field;
    }

    private void setAttemptLimitField(int field) {
        this.attemptLimit_ = field;
    }

    private void setInitialTimeField(long field) {
        this.initialTime_ = field;
    }

    private void setBonusTimeField(long field) {
        this.bonusTime_ = field;
    }

    private void setPenaltyTimeField(long field) {
        this.penaltyTime_ = field;
    }

    public boolean getUsesTimer() {
        return this.usesTimer_;
    }

    public int getQuestionCount() {
        return this.questionCount_;
    }

    public int getAttemptLimit() {
        return this.attemptLimit_;
    }

    public long getInitialTime() {
        return this.initialTime_;
    }

    public long getBonusTime() {
        return this.bonusTime_;
    }

    public long getPenaltyTime() {
        return this.penaltyTime_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<RalmeRenPreferences, RalmeRenPreferences.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(RalmeRenPreferences.defaultInstance());
        }

        public RalmeRenPreferences.Builder setUsesTimer(boolean value) {
            this.copyOnWrite();
            RalmeRenPreferences.setUsesTimer((RalmeRenPreferences)this.instance, value);
            return this;
        }

        public RalmeRenPreferences.Builder setQuestionCount(int value) {
            this.copyOnWrite();
            RalmeRenPreferences.setQuestionCount((RalmeRenPreferences)this.instance, value);
            return this;
        }

        public RalmeRenPreferences.Builder setAttemptLimit(int value) {
            this.copyOnWrite();
            RalmeRenPreferences.setAttemptLimit((RalmeRenPreferences)this.instance, value);
            return this;
        }

        public RalmeRenPreferences.Builder setInitialTime(long value) {
            this.copyOnWrite();
            RalmeRenPreferences.setInitialTime((RalmeRenPreferences)this.instance, value);
            return this;
        }

        public RalmeRenPreferences.Builder setBonusTime(long value) {
            this.copyOnWrite();
            RalmeRenPreferences.setBonusTime((RalmeRenPreferences)this.instance, value);
            return this;
        }

        public RalmeRenPreferences.Builder setPenaltyTime(long value) {
            this.copyOnWrite();
            RalmeRenPreferences.setPenaltyTime((RalmeRenPreferences)this.instance, value);
            return this;
        }
    }
}
