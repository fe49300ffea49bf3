// Replacement for the push service's wire messages between the IM push connection and the client
// (connect reply, push message, two-channel push and its confirmation, device signal, gateway
// reply), as protocol buffers. The field numbers are this replacement's own: no push server is
// reachable here, so only this client writes and reads them.
package com.iqiyi.impushservice.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface PushPacket {

    /** One packet: exactly one of its elements is set, told by getElementCase (its field number). */
    final class PushOneMessage extends MessageNano {
        private int elementCase;
        private MessageNano element;

        public static PushOneMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PushOneMessage(), data);
        }

        public int getElementCase() {
            return elementCase;
        }

        public PushConnectResp getPushConnectResp() {
            return elementCase == 3 ? (PushConnectResp) element : null;
        }

        public PushMessage getPushMessage() {
            return elementCase == 4 ? (PushMessage) element : null;
        }

        public PushDualConfirmResp getDualConfirmResp() {
            return elementCase == 9 ? (PushDualConfirmResp) element : null;
        }

        public DualPushMessage getDualPushMessage() {
            return elementCase == 10 ? (DualPushMessage) element : null;
        }

        public QGatewayResponse getGatewayResponse() {
            return elementCase == 12 ? (QGatewayResponse) element : null;
        }

        public DeviceSignal getSignal() {
            return elementCase == 13 ? (DeviceSignal) element : null;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (element != null) {
                output.writeMessage(elementCase, element);
            }
        }

        @Override
        protected int computeSerializedSize() {
            return element == null ? 0 : CodedOutputByteBufferNano.computeMessageSize(elementCase, element);
        }

        @Override
        public PushOneMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                int field = WireFormatNano.getTagFieldNumber(tag);
                MessageNano next = null;
                switch (field) {
                    case 0:
                        return this;
                    case 3:
                        next = new PushConnectResp();
                        break;
                    case 4:
                        next = new PushMessage();
                        break;
                    case 9:
                        next = new PushDualConfirmResp();
                        break;
                    case 10:
                        next = new DualPushMessage();
                        break;
                    case 12:
                        next = new QGatewayResponse();
                        break;
                    case 13:
                        next = new DeviceSignal();
                        break;
                    default:
                        break;
                }
                // The low three bits of a tag give its wire type; 2 is a length-delimited message.
                if (next != null && (tag & 7) == 2) {
                    // The element is parsed into a fresh object, so a second occurrence of the
                    // same field replaces the first one read; code from the nano protobuf compiler
                    // merges a repeated oneof message field into the element it already holds.
                    input.readMessage(next);
                    elementCase = field;
                    element = next;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /** Reply to the connect request: code "A00000" on success, and a message. */
    final class PushConnectResp extends MessageNano {
        public String code = "";
        public String msg = "";

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Every field is written even when it holds its default, here an empty string, whereas
            // code from the nano protobuf compiler skips fields equal to their defaults;
            // computeSerializedSize counts every field as well, so the two sizes agree.
            output.writeString(1, code);
            output.writeString(2, msg);
        }

        @Override
        protected int computeSerializedSize() {
            return CodedOutputByteBufferNano.computeStringSize(1, code)
                    + CodedOutputByteBufferNano.computeStringSize(2, msg);
        }

        @Override
        public PushConnectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (WireFormatNano.getTagFieldNumber(tag)) {
                    case 0:
                        return this;
                    case 1:
                        code = input.readString();
                        break;
                    case 2:
                        msg = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }

    /** A push message: its ids, the app it is for, the payload and how it is to be delivered. */
    class PushMessage extends MessageNano {
        public long pushid;
        public int appid;
        public String payload = "";
        public long ts;
        public long createTimestampInSeconds;
        public boolean isInstant;
        public boolean isHighPriority;
        public int qos;
        public String bizContentId = "";

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Zero and false values go on the wire too, as in the other messages here.
            output.writeInt64(1, pushid);
            output.writeInt32(2, appid);
            output.writeString(3, payload);
            output.writeInt64(4, ts);
            output.writeInt64(5, createTimestampInSeconds);
            output.writeBool(6, isInstant);
            output.writeBool(7, isHighPriority);
            output.writeInt32(8, qos);
            output.writeString(9, bizContentId);
        }

        @Override
        protected int computeSerializedSize() {
            return CodedOutputByteBufferNano.computeInt64Size(1, pushid)
                    + CodedOutputByteBufferNano.computeInt32Size(2, appid)
                    + CodedOutputByteBufferNano.computeStringSize(3, payload)
                    + CodedOutputByteBufferNano.computeInt64Size(4, ts)
                    + CodedOutputByteBufferNano.computeInt64Size(5, createTimestampInSeconds)
                    + CodedOutputByteBufferNano.computeBoolSize(6, isInstant)
                    + CodedOutputByteBufferNano.computeBoolSize(7, isHighPriority)
                    + CodedOutputByteBufferNano.computeInt32Size(8, qos)
                    + CodedOutputByteBufferNano.computeStringSize(9, bizContentId);
        }

        @Override
        public PushMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (WireFormatNano.getTagFieldNumber(tag)) {
                    case 0:
                        return this;
                    case 1:
                        pushid = input.readInt64();
                        break;
                    case 2:
                        appid = input.readInt32();
                        break;
                    case 3:
                        payload = input.readString();
                        break;
                    case 4:
                        ts = input.readInt64();
                        break;
                    case 5:
                        createTimestampInSeconds = input.readInt64();
                        break;
                    case 6:
                        isInstant = input.readBool();
                        break;
                    case 7:
                        isHighPriority = input.readBool();
                        break;
                    case 8:
                        qos = input.readInt32();
                        break;
                    case 9:
                        bizContentId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }

    /** A push message sent on two channels, shown only after the server confirms it. */
    final class DualPushMessage extends PushMessage {
        /**
         * DualPushMessage takes PushMessage's fields and field numbers by inheritance, and
         * PushMessage is not final; classes from the nano protobuf compiler are final and each
         * extends MessageNano directly.
         */
        @Override
        public DualPushMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            super.mergeFrom(input);
            return this;
        }
    }

    /** The client's question whether a two-channel message is still to be shown. */
    final class PushDualConfirmReq extends MessageNano {
        public int appId;
        public String bizContentId = "";
        public String deviceId = "";

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, appId);
            output.writeString(2, bizContentId);
            output.writeString(3, deviceId);
        }

        @Override
        protected int computeSerializedSize() {
            return CodedOutputByteBufferNano.computeInt32Size(1, appId)
                    + CodedOutputByteBufferNano.computeStringSize(2, bizContentId)
                    + CodedOutputByteBufferNano.computeStringSize(3, deviceId);
        }

        @Override
        public PushDualConfirmReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (WireFormatNano.getTagFieldNumber(tag)) {
                    case 0:
                        return this;
                    case 1:
                        appId = input.readInt32();
                        break;
                    case 2:
                        bizContentId = input.readString();
                        break;
                    case 3:
                        deviceId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }

    /** The server's answer to the confirmation question. */
    final class PushDualConfirmResp extends MessageNano {
        public String bizContentId = "";
        public boolean valid;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, bizContentId);
            output.writeBool(2, valid);
        }

        @Override
        protected int computeSerializedSize() {
            return CodedOutputByteBufferNano.computeStringSize(1, bizContentId)
                    + CodedOutputByteBufferNano.computeBoolSize(2, valid);
        }

        @Override
        public PushDualConfirmResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (WireFormatNano.getTagFieldNumber(tag)) {
                    case 0:
                        return this;
                    case 1:
                        bizContentId = input.readString();
                        break;
                    case 2:
                        valid = input.readBool();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }

    /** An instruction from the server to one device. */
    final class DeviceSignal extends MessageNano {
        public String messageId = "";
        public String deviceId = "";
        public String business = "";
        public String content = "";
        public long createTime;
        public String domain = "";
        public long ttl;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, messageId);
            output.writeString(2, deviceId);
            output.writeString(3, business);
            output.writeString(4, content);
            output.writeInt64(5, createTime);
            output.writeString(6, domain);
            output.writeInt64(7, ttl);
        }

        @Override
        protected int computeSerializedSize() {
            return CodedOutputByteBufferNano.computeStringSize(1, messageId)
                    + CodedOutputByteBufferNano.computeStringSize(2, deviceId)
                    + CodedOutputByteBufferNano.computeStringSize(3, business)
                    + CodedOutputByteBufferNano.computeStringSize(4, content)
                    + CodedOutputByteBufferNano.computeInt64Size(5, createTime)
                    + CodedOutputByteBufferNano.computeStringSize(6, domain)
                    + CodedOutputByteBufferNano.computeInt64Size(7, ttl);
        }

        @Override
        public DeviceSignal mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (WireFormatNano.getTagFieldNumber(tag)) {
                    case 0:
                        return this;
                    case 1:
                        messageId = input.readString();
                        break;
                    case 2:
                        deviceId = input.readString();
                        break;
                    case 3:
                        business = input.readString();
                        break;
                    case 4:
                        content = input.readString();
                        break;
                    case 5:
                        createTime = input.readInt64();
                        break;
                    case 6:
                        domain = input.readString();
                        break;
                    case 7:
                        ttl = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }

    /** The gateway's reply to a request the client sent through the push connection. */
    final class QGatewayResponse extends MessageNano {
        public String requestId = "";

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, requestId);
        }

        @Override
        protected int computeSerializedSize() {
            return CodedOutputByteBufferNano.computeStringSize(1, requestId);
        }

        @Override
        public QGatewayResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (WireFormatNano.getTagFieldNumber(tag)) {
                    case 0:
                        return this;
                    case 1:
                        requestId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }
}
