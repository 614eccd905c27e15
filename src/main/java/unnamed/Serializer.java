/*
 * Converts values to and from a tagged binary layout on data streams. write emits a version byte
 * and a null flag for each value, then, for non-null values, a type identifier and a payload. read
 * consumes the same layout and rebuilds the value, so the identifiers and field orders in the two
 * methods must stay in step. Object arrays, Hashtables, Vectors and Stacks recurse through write
 * and read for every element, while primitive arrays and String[] store raw values with no
 * per-element header. A Drawable carries its class name and handles its own fields through writeTo
 * and readFrom.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Stack;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

// Specialized stream writer / reader to serialize / deserialize all kinds of 
// data structures transparently
public final class Serializer {
  /**
   * Emits one complete record for object, with nested records for container contents. A null
   * object produces only the version byte and a true flag, two bytes in all. Any type not matched
   * by a branch raises IOException after the version byte and the flag have already been written.
   */
  public static void write( Object object, DataOutputStream out ) throws IOException {
    out.writeByte( 1 ); // Serialization version
    boolean isNull = object == null;
    out.writeBoolean( isNull );
    if( !isNull ) {
      // The first matching branch wins, so Drawable[] must be tested before Object[], and Stack
      // before Vector. A String[] is also an Object[], so Object[] leaves it to its own branch.
      if( object instanceof Drawable ) {
        out.writeByte( 0 ); // Type identifier
        // The full class name lets read recreate the instance through Class.forName and
        // newInstance, so each serialized Drawable class needs a public no-argument constructor.
        out.writeUTF( object.getClass().getName() );
        ( ( Drawable )object ).writeTo( out );
      } else if( object instanceof Drawable[] ) {
        out.writeByte( 1 ); // Type identifier
        String className = object.getClass().getName();
        // An array class name has the form "[L", then the element class, then ";". Cutting from
        // two past the last '[' to just before the final ';' yields the component name, so
        // "[Lunnamed.Foo;" gives "unnamed.Foo". read consumes this string and discards it.
        out.writeUTF( className.substring( className.lastIndexOf( '[' ) + 2, className.length() - 1 ) );
        Drawable[] elements = ( Drawable[] )object;
        out.writeInt( elements.length );
        // Each element class is named only once. Its first occurrence writes index byte 0 and then
        // the name, and takes the next index, counting from 1. Later occurrences write only that
        // index. For elements of classes A, A, B, A the markers are 0 "A", 1, 0 "B", 1. lastClass
        // and lastIndex skip the table lookup for runs of the same class.
        Hashtable classesToIndices = new Hashtable();
        Class lastClass = null;
        byte lastIndex = 0;
        byte currentIndex = 0;
        for( int i = 0; i < elements.length; i++ ) {
          Drawable element = elements[ i ];
          // Elements must be non-null, because getClass is called on each one.
          Class elementClass = element.getClass();
          if( elementClass == lastClass ) {
            out.writeByte( lastIndex );
          } else {
            Byte index = ( Byte )classesToIndices.get( elementClass );
            if( index != null ) {
              out.writeByte( index.byteValue() );
            } else {
              out.writeByte( 0 );
              currentIndex++;
              out.writeUTF( elementClass.getName() );
              lastClass = elementClass;
              lastIndex = currentIndex;
              classesToIndices.put( elementClass, new Byte( currentIndex ) );
            }
          }
          // The element's own fields follow its class marker directly, with no length prefix, so
          // readFrom must consume exactly what writeTo produced.
          element.writeTo( out );
        }
      } else if( object instanceof Object[] && !( object instanceof String[] ) ) {
        out.writeByte( 2 ); // Type identifier
        Object[] array = ( Object[] )object;
        out.writeInt( array.length );
        for( int i = 0; i < array.length; i++ ) {
          // Each element is a full nested record, so an element may be null or any supported type,
          // including another array.
          write( array[ i ], out );
        }
      } else if( object instanceof Byte ) {
        out.writeByte( 3 ); // Type identifier
        out.writeByte( ( ( Byte )object ).byteValue() );
      } else if( object instanceof Short ) {
        out.writeByte( 4 ); // Type identifier
        out.writeShort( ( ( Short )object ).shortValue() );
      } else if( object instanceof Integer ) {
        out.writeByte( 5 ); // Type identifier
        out.writeInt( ( ( Integer )object ).intValue() );
      } else if( object instanceof Long ) {
        out.writeByte( 6 ); // Type identifier
        out.writeLong( ( ( Long )object ).longValue() );
      } else if( object instanceof Float ) {
        out.writeByte( 7 ); // Type identifier
        out.writeFloat( ( ( Float )object ).floatValue() );
      } else if( object instanceof Double ) {
        out.writeByte( 8 ); // Type identifier
        out.writeDouble( ( ( Double )object ).doubleValue() );
      } else if( object instanceof String ) {
        out.writeByte( 9 ); // Type identifier
        out.writeUTF( ( String )object );
      } else if( object instanceof StringBuffer ) {
        out.writeByte( 10 ); // Type identifier
        out.writeUTF( ( ( StringBuffer )object ).toString() );
      } else if( object instanceof Character ) {
        out.writeByte( 11 ); // Type identifier
        out.writeChar( ( ( Character )object ).charValue() );
      } else if( object instanceof Boolean ) {
        out.writeByte( 12 ); // Type identifier
        out.writeBoolean( ( ( Boolean )object ).booleanValue() );
      } else if( object instanceof Date ) {
        out.writeByte( 13 ); // Type identifier
        // Dates and Calendars keep only milliseconds since the epoch. read rebuilds a Calendar
        // through Calendar.getInstance, so the original calendar's time zone is not carried over.
        out.writeLong( ( ( Date )object ).getTime() );
      } else if( object instanceof Calendar ) {
        out.writeByte( 14 ); // Type identifier
        out.writeLong( ( ( Calendar )object ).getTime().getTime() );
      } else if( object instanceof Random ) {
        // Only the type byte is stored. read returns a new Random, so no generator state survives
        // the round trip.
        out.writeByte( 15 ); // Type identifier
      } else if( object instanceof Hashtable ) {
        out.writeByte( 16 ); // Type identifier
        Hashtable hashtable = ( Hashtable )object;
        // The entry count precedes alternating key and value records, in the hashtable's
        // enumeration order.
        out.writeInt( hashtable.size() );
        Enumeration keys = hashtable.keys();
        while( keys.hasMoreElements() ) {
          Object key = keys.nextElement();
          write( key, out );
          Object value = hashtable.get( key );
          write( value, out );
        }
      } else if( object instanceof Vector ) {
        // Order is important here, since a stack is also a vector
        if( object instanceof Stack ) {
          // Identifiers 17 and 18 let read rebuild a Stack or a plain Vector. Both share the same
          // count-plus-elements payload.
          out.writeByte( 17 ); // Type identifier
        } else {
          out.writeByte( 18 ); // Type identifier
        }
        Vector list = ( Vector )object;
        int size = list.size();
        out.writeInt( size );
        for( int i = 0; i < size; i++ ) {
          write( list.elementAt( i ), out );
        }
      } else if( object instanceof Image ) {
        out.writeByte( 19 ); // Type identifier
        Image image = ( Image )object;
        out.writeByte( 0 ); // Version identifier
        int width = image.getWidth();
        int height = image.getHeight();
        out.writeInt( width );
        out.writeInt( height );
        // Pixels are fetched as ARGB ints, row by row, with a scan length equal to width. A 2x3
        // image therefore writes 6 ints, 24 bytes after the version, width and height fields.
        int[] pixels = new int[ width * height ];
        image.getRGB( pixels, 0, width, 0, 0, width, height );
        for( int i = 0; i < pixels.length; i++ ) {
          out.writeInt( pixels[ i ] );
        }
      } else if( object instanceof Font ) {
        out.writeByte( 20 ); // Type identifier
        Font font = ( Font )object;
        // Face, style and size are stored as three ints and passed back to Font.getFont in the
        // same order.
        out.writeInt( font.getFace() );
        out.writeInt( font.getStyle() );
        out.writeInt( font.getSize() );
      } else if( object instanceof MenuCommand ) {
        out.writeByte( 21 ); // Type identifier
        MenuCommand command = ( MenuCommand )object;
        // The order is type, then priority, then label. read passes them on to the MenuCommand
        // constructor as (label, type, priority).
        out.writeInt( command.getCommandType() );
        out.writeInt( command.getPriority() );
        out.writeUTF( command.getLabel() );
      } else if( object instanceof byte[] ) {
        out.writeByte( 22 ); // Type identifier
        byte[] values = ( byte[] )object;
        out.writeInt( values.length );
        // Byte arrays are written in one bulk call after their length. Every other primitive array
        // writes its elements one at a time with the fixed-width method for their type.
        out.write( values, 0, values.length );
      } else if( object instanceof short[] ) {
        out.writeByte( 23 ); // Type identifier
        short[] values = ( short[] )object;
        out.writeInt( values.length );
        for( int i = 0; i < values.length; i++ ) {
          out.writeShort( values[ i ] );
        }
      } else if( object instanceof int[] ) {
        out.writeByte( 24 ); // Type identifier
        int[] values = ( int[] )object;
        out.writeInt( values.length );
        for( int i = 0; i < values.length; i++ ) {
          out.writeInt( values[ i ] );
        }
      } else if( object instanceof long[] ) {
        out.writeByte( 25 ); // Type identifier
        long[] values = ( long[] )object;
        out.writeInt( values.length );
        for( int i = 0; i < values.length; i++ ) {
          out.writeLong( values[ i ] );
        }
      } else if( object instanceof float[] ) {
        out.writeByte( 26 ); // Type identifier
        float[] values = ( float[] )object;
        out.writeInt( values.length );
        for( int i = 0; i < values.length; i++ ) {
          out.writeFloat( values[ i ] );
        }
      } else if( object instanceof double[] ) {
        out.writeByte( 27 ); // Type identifier
        double[] values = ( double[] )object;
        out.writeInt( values.length );
        for( int i = 0; i < values.length; i++ ) {
          out.writeDouble( values[ i ] );
        }
      } else if( object instanceof char[] ) {
        out.writeByte( 28 ); // Type identifier
        char[] values = ( char[] )object;
        out.writeInt( values.length );
        for( int i = 0; i < values.length; i++ ) {
          out.writeChar( values[ i ] );
        }
      } else if( object instanceof boolean[] ) {
        out.writeByte( 29 ); // Type identifier
        boolean[] values = ( boolean[] )object;
        out.writeInt( values.length );
        for( int i = 0; i < values.length; i++ ) {
          out.writeBoolean( values[ i ] );
        }
      } else if( object instanceof String[] ) {
        out.writeByte( 30 ); // Type identifier
        String[] values = ( String[] )object;
        out.writeInt( values.length );
        for( int i = 0; i < values.length; i++ ) {
          // The elements are raw UTF strings without a per-element null flag, unlike the records
          // that Object[] writes.
          out.writeUTF( values[ i ] );
        }
      } else {
        throw new IOException( "Cannot serialize " + object.getClass().getName() );
      }
    }
  }

  /**
   * Reads one record in the layout produced by write. The version byte is read but not
   * checked.
   */
  public static Object read( DataInputStream in ) throws IOException {
    in.readByte(); // Version
    Object result;
    boolean isNull = in.readBoolean();
    if( isNull ) {
      result = null;
    } else {
      // The type byte selects the case, matching the identifiers used in write.
      byte type = in.readByte();
      switch( type ) {
        case 0: { // Object
          String className = in.readUTF();
          Drawable object = null;
          try {
            // Any reflection failure, such as an unknown class or a missing no-argument
            // constructor, is rethrown as IOException carrying the original exception's text.
            object = ( Drawable )Class.forName( className ).newInstance();
          } catch( Exception e ) {
            throw new IOException( e.toString() );
          }
          object.readFrom( in );
          result = object;
        }
        break;
        case 1: { // Drawable array component type
          // The component name is skipped. The result is always created as Drawable[], whatever
          // component type was written.
          in.readUTF();
          int length = in.readInt();
          Drawable[] data = new Drawable[ length ];
          // classes holds the resolved classes in the order they were announced. Index byte n
          // refers to classes[n - 1], since 0 is reserved for announcing a new name. The array
          // starts with at most 7 slots and grows by 7 when full, so an eighth distinct class
          // turns a 7-slot array into 14.
          Class[] classes = new Class[ Math.min( length, 7 ) ];
          byte currentIndex = 0;
          for( int i = 0; i < data.length; i++ ) {
            Drawable object;
            Class objectClass;
            byte index = in.readByte();
            if( index == 0 ) {
              String className = in.readUTF();
              try {
                objectClass = Class.forName( className );
              } catch( ClassNotFoundException e ) {
                throw new IOException( e.toString() );
              }
              if( currentIndex >= classes.length ) {
                Class[] enlarged = new Class[ classes.length + 7 ];
                System.arraycopy( classes, 0, enlarged, 0, classes.length );
                classes = enlarged;
              }
              classes[ currentIndex ] = objectClass;
              currentIndex++;
            } else {
              objectClass = classes[ index - 1 ];
            }
            try {
              // Each element gets a fresh instance whose fields are then filled by readFrom.
              object = ( Drawable )objectClass.newInstance();
              object.readFrom( in );
              data[ i ] = object;
            } catch( Exception e ) {
              throw new IOException( e.toString() );
            }
          }
          result = data;
        }
        break;
        case 2: { // Generic object array
          int length = in.readInt();
          Object[] data = new Object[ length ];
          for( int i = 0; i < data.length; i++ ) {
            // Nested records are read recursively, so null elements come back as null.
            data[ i ] = read( in );
          }
          result = data;
        }
        break;
        case 3: // Byte
          result = new Byte( in.readByte() );
        break;
        case 4: // Short
          result = new Short( in.readShort() );
        break;
        case 5: // Integer
          result = new Integer( in.readInt() );
        break;
        case 6: // Long
          result = new Long( in.readLong() );
        break;
        case 7: // Float
          result = new Float( in.readFloat() );
        break;
        case 8: // Double
          result = new Double( in.readDouble() );
        break;
        case 9: // String
          result = in.readUTF();
        break;
        case 10: // StringBuffer
          result = new StringBuffer( in.readUTF() );
        break;
        case 11: // Character
          result = new Character( in.readChar() );
        break;
        case 12: // Boolean
          result = new Boolean( in.readBoolean() );
        break;
        case 13: // Date
          result = new Date( in.readLong() );
        break;
        case 14: { // Calendar
          Calendar calendar = Calendar.getInstance();
          calendar.setTime( new Date( in.readLong() ) );
          result = calendar;
        }
        break;
        case 15: // Random
          result = new Random();
        break;
        case 16: { // Hashtable
          int size = in.readInt();
          // The stored count sizes the table before the key/value pairs are read back.
          Hashtable hashtable = new Hashtable( size );
          for( int i = 0; i < size; i++ ) {
            Object key = read( in );
            Object value = read( in );
            hashtable.put( key, value );
          }
          result = hashtable;
        }
        break;
        case 17:  // Stack
        case 18: { // Vector
          int size = in.readInt();
          Vector list;
          if( type == 17 ) {
            // A Stack uses its default constructor. A plain Vector is pre-sized to the stored
            // count.
            list = new Stack();
          } else {
            list = new Vector( size );
          }
          for( int i = 0; i < size; i++ ) {
            list.addElement( read( in ) );
          }
          result = list;
        }
        break;
        case 19: // Image
          // write always writes version 0 (raw ARGB pixels). Any other version is read as a
          // length-prefixed encoded image for Image.createImage.
          byte version = in.readByte();
          if( version == 0 ) {
            int width = in.readInt();
            int height = in.readInt();
            int[] rawImage = new int[ width * height ];
            for( int i = 0; i < rawImage.length; i++ ) {
              rawImage[ i ] = in.readInt();
            }
            // Passing true for processAlpha keeps the alpha channel that getRGB captured in the
            // upper byte of each pixel.
            result = Image.createRGBImage( rawImage, width, height, true );
          } else {
            // Encoded image data
            int size = in.readInt();
            // The encoded bytes are decoded by the platform's Image.createImage.
            byte[] rawImage = new byte[ size ];
            in.readFully( rawImage );
            result = Image.createImage( rawImage, 0, size );
          }
        break;
        case 20: { // Font
          int face = in.readInt();
          int style = in.readInt();
          int size = in.readInt();
          result = Font.getFont( face, style, size );
        }
        break;
        case 21: { // Command
          int type2 = in.readInt();
          int priority = in.readInt();
          String label = in.readUTF();
          result = new MenuCommand( label, type2, priority );
        }
        break;
        case 22: { // byte[]
          byte[] data = new byte[ in.readInt() ];
          // readFully fills the whole array or throws EOFException if the stream ends first.
          in.readFully( data );
          result = data;
        }
        break;
        case 23: { // short[]
          int length = in.readInt();
          short[] data = new short[ length ];
          for( int i = 0; i < data.length; i++ ) {
            data[ i ] = in.readShort();
          }
          result = data;
        }
        break;
        case 24: { // int[]
          int length = in.readInt();
          int[] data = new int[ length ];
          for( int i = 0; i < data.length; i++ ) {
            data[ i ] = in.readInt();
          }
          result = data;
        }
        break;
        case 25: { // long[]
          int length = in.readInt();
          long[] data = new long[ length ];
          for( int i = 0; i < data.length; i++ ) {
            data[ i ] = in.readLong();
          }
          result = data;
        }
        break;
        case 26: { // float[]
          int length = in.readInt();
          float[] data = new float[ length ];
          for( int i = 0; i < data.length; i++ ) {
            data[ i ] = in.readFloat();
          }
          result = data;
        }
        break;
        case 27: { // double[]
          int length = in.readInt();
          double[] data = new double[ length ];
          for( int i = 0; i < data.length; i++ ) {
            data[ i ] = in.readDouble();
          }
          result = data;
        }
        break;
        case 28: { // char[]
          int length = in.readInt();
          char[] data = new char[ length ];
          for( int i = 0; i < data.length; i++ ) {
            data[ i ] = in.readChar();
          }
          result = data;
        }
        break;
        case 29: { // boolean[]
          int length = in.readInt();
          boolean[] data = new boolean[ length ];
          for( int i = 0; i < data.length; i++ ) {
            data[ i ] = in.readBoolean();
          }
          result = data;
        }
        break;
        case 30: { // String[]
          int length = in.readInt();
          String[] data = new String[ length ];
          for( int i = 0; i < data.length; i++ ) {
            data[ i ] = in.readUTF();
          }
          result = data;
        }
        break;
        default:
          // Unknown identifiers abort the read. The stream has by then been read past the type
          // byte.
          throw new IOException( "Unknown type: " + type );
      }
    }
    return result;
  }

  private Serializer() {
    // prevent instantiation
  }
}
