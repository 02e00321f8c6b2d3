package app.parcel;

import app.common.parcel.Tasks;
import ads.parcel.intent.Header;
import ads.parcel.intent.content.Attachment;

import android.os.Parcel;
import android.os.Parcelable;

public final class PayloadCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = Tasks.validateObjectHeader(parcel);
      int code = 0;
      Header header = null;
      Attachment attachment = null;

      while(parcel.dataPosition() < end) {
         int fieldHeader = parcel.readInt();
         switch((char)fieldHeader) {
            case '\u0001':
               code = Tasks.readInt(parcel, fieldHeader);
               break;
            case '\u0002':
               header = Tasks.createParcelable(parcel, fieldHeader, Header.CREATOR);
               break;
            case '\u0003':
               attachment = Tasks.createParcelable(parcel, fieldHeader, Attachment.CREATOR);
               break;
            default:
               Tasks.skipUnknownField(parcel, fieldHeader);
         }
      }

      Tasks.ensureAtEnd(parcel, end);
      return new Payload(code, header, attachment);
   }

   @Override
   public final Object[] newArray(int n) {
      return new Payload[n];
   }
}
