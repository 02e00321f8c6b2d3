/*
 * Base for protobuf-style messages that keep fields they do not recognise. parseUnknownField
 * copies the raw bytes of a skipped field and files them in unknownFields, a FieldArray keyed by
 * field number. computeSerializedSize and writeTo then count and write those kept fields in array
 * order. clone gives the copy its own cloned FieldArray.
 */
package vendor.play.services.internal.shared.proto;

import com.google.android.gms.internal.measurement.zzacd;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collections;

public abstract class ExtendableMessage<M extends ExtendableMessage<M>> extends MessageBase {

    /**
     * Null until the first unknown field is stored. fieldNumbers and values are parallel arrays,
     * and slots up to size can hold the DELETED marker.
     */
    public FieldArray unknownFields;

    @Override
    public int computeSerializedSize() {
        // With no unknown fields the size is 0, and writeTo writes nothing.
        int size = 0;
        if (this.unknownFields != null) {
            for (int i = 0; i < unknownFields.size; ++i) {
                size += unknownFields.values[i].computeSerializedSize();
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (this.unknownFields == null) {
            return;
        }
        for (int i = 0; i < unknownFields.size; ++i) {
            unknownFields.values[i].writeTo(output);
        }
    }

    @Override
    public final MessageBase cloneMessage() throws CloneNotSupportedException {
        return (ExtendableMessage) this.clone();
    }

    public final boolean parseUnknownField(CodedInput input, int tag) throws IOException {
        FieldData buffer;
        // The tag has already been read by the caller. The bytes copied below therefore cover only
        // the field's payload, and the tag is stored beside them in UnknownField.
        int startPos = input.getPosition();
        if (!input.skipField(tag)) {
            // Nothing is stored when skipField refuses the tag, and the caller gets false.
            return false;
        }
        // The low three bits of a tag hold the wire type. For example, tag 26 is field 3 with wire
        // type 2.
        int fieldNumber = tag >>> 3;
        int endPos = input.getPosition();
        int size = endPos - startPos;
        byte[] unknownBytes;
        if (size == 0) {
            // Empty payloads share one constant array, so nothing is allocated for them.
            unknownBytes = WireFormat.EMPTY_BYTES;
        } else {
            unknownBytes = new byte[size];
            System.arraycopy(input.buffer, startPos + 0, unknownBytes, 0, size);
        }
        UnknownField unknownField = new UnknownField(tag, unknownBytes);
        FieldArray fields = this.unknownFields;
        if (fields == null) {
            buffer = null;
            this.unknownFields = new FieldArray();
        } else {
            int index = fields.indexOf(fieldNumber);
            // A slot holding DELETED counts as absent, so a fresh FieldData replaces it.
            if (index >= 0 && (fields.values[index] != FieldArray.DELETED)) {
                buffer = fields.values[index];
            } else {
                buffer = null;
            }
        }
        if (buffer == null) {
            buffer = new FieldData();
            FieldArray fields2 = this.unknownFields;
            int index = fields2.indexOf(fieldNumber);
            if (index >= 0) {
                fields2.values[index] = buffer;
            } else {
                // a negative index encodes the insertion point; a deleted slot there is reused
                index = ~index;
                // A new entry is inserted unless the insertion point holds a DELETED slot, which
                // is reused instead.
                if (index >= fields2.size || (fields2.values[index] != FieldArray.DELETED)) {
                    if (fields2.size >= fields2.fieldNumbers.length) {
                        // The arrays grow only when every slot is in use, to the size idealSize
                        // returns for one more entry.
                        int newSz = FieldArray.idealSize(fields2.size + 1);
                        int[] newTags = new int[newSz];
                        FieldData[] newBuffers = new FieldData[newSz];
                        System.arraycopy(fields2.fieldNumbers, 0, newTags, 0, fields2.fieldNumbers.length);
                        System.arraycopy(fields2.values, 0, newBuffers, 0, fields2.values.length);
                        fields2.fieldNumbers = newTags;
                        fields2.values = newBuffers;
                    }
                    // The tail is shifted right to keep the order that indexOf's insertion points
                    // give. For example, with field numbers [2, 5], inserting 3 gives index 1: 5
                    // moves to slot 2, 3 goes in slot 1 and size becomes 3.
                    if (fields2.size - index != 0) {
                        System.arraycopy(fields2.fieldNumbers, index, fields2.fieldNumbers, index + 1, fields2.size - index);
                        System.arraycopy(fields2.values, index, fields2.values, index + 1, fields2.size - index);
                    }
                    fields2.fieldNumbers[index] = fieldNumber;
                    fields2.values[index] = buffer;
                    ++fields2.size;
                } else {
                    // Reusing a deleted slot leaves size unchanged.
                    fields2.fieldNumbers[index] = fieldNumber;
                    fields2.values[index] = buffer;
                }
            }
        }
        if (buffer.entries != null) {
            buffer.entries.add(unknownField);
        } else if (!(buffer.value instanceof MessageBase)) {
            boolean isArray = buffer.value instanceof MessageBase[];
            Collections.singletonList(unknownField);
            throw null;
        } else {
            // When the slot already holds a parsed message, the new bytes are merged into it
            // rather than kept raw.
            byte[] tempData = unknownField.bytes;
            CodedInput tempOs = CodedInput.newInstance(tempData, tempData.length);
            int length = tempOs.readRawVarint32();
            // the stored bytes must hold exactly one length-prefixed message
            if (length != tempData.length - (length >= 0 ? CodedOutput.computeRawVarint32Size(length) : 10)) {
                throw zzacd.OooO00o();
            }
            buffer.value = ((MessageBase) buffer.value).mergeFrom(tempOs);
            // After the merge the parsed message alone represents this field.
            buffer.entries = null;
        }
        return true;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ExtendableMessage message = (ExtendableMessage) super.cloneMessage();
        Charset charset = ProtoInternal.DEFAULT_CHARSET;
        if (unknownFields != null) {
            // The clone gets its own FieldArray object, so later parses into either message do not
            // change the other's array.
            message.unknownFields = (FieldArray) this.unknownFields.clone();
        }
        return message;
    }
}
