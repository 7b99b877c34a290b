package barcode.result;

/**
 * Keys for Result metadata; an EnumMap orders entries by the declaration order here.
 */
public enum ResultMetadataType {
  OTHER,
  ORIENTATION,
  BYTE_SEGMENTS,
  ERROR_CORRECTION_LEVEL,
  ISSUE_NUMBER,
  SUGGESTED_PRICE,
  POSSIBLE_COUNTRY,
  UPC_EAN_EXTENSION,
  /**
    PDF417-specific metadata
   */
  PDF417_EXTRA_METADATA,
  /**
    If the code format supports structured append and the current scanned code is a part of one then the 
    sequence number is given with it.
   */
  STRUCTURED_APPEND_SEQUENCE,
  /**
    If the code format supports structured append and the current scanned code is a part of one then the
    parity is given with it.
   */
  STRUCTURED_APPEND_PARITY
}
