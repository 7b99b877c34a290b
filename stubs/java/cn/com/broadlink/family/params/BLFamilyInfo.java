/*
 * Stand-in for the vendor SDK's family record (the SDK can't be had here): id, name and version.
 */
package cn.com.broadlink.family.params;

public class BLFamilyInfo extends BLFamilyIdInfo {
}
