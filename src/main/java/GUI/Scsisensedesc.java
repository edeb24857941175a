/*
 * Defines SCSI additional sense conditions as int constants and keeps a separate array of English
 * texts describing such conditions. Each constant packs the additional sense code (ASC) in bits
 * 8–15 and its qualifier (ASCQ) in bits 0–7. So 0x0401 means ASC 04h with qualifier 01h, and it
 * splits back as (code >> 8) & 0xFF and code & 0xFF. The class has no methods and no instance
 * state, and nothing in it joins an int field to its text by index, key or map. Some values carry
 * two names, and some pairs of constants bound a whole block of qualifiers.
 */
package GUI;

/**
 * Has no instance fields, constructors or methods of its own, so every member is static and is
 * reached through the class name. Each int field is a compile-time constant, so a class that uses
 * one gets the value copied in when that class is compiled. Changing a value here therefore means
 * recompiling every class that uses it.
 */
public class Scsisensedesc 
{
	/**
	 * ASC 00h with qualifier 00h, the no-condition value. Because 0 is also the default of an
	 * unassigned int field, a code variable that was never set reads as this condition and not as
	 * an error.
	 */
	public static final int UCSASC_NOASC                    = 0x0000;
	/**
	 * Qualifiers 01h through 06h under ASC 00h. With the high byte zero the int equals the
	 * qualifier, so 0x0001 is just 1, and these six are the smallest non-zero codes in the class.
	 */
	public static final int UCSASC_FILEMARKFOUND            = 0x0001;
	public static final int UCSASC_EOMFOUND                 = 0x0002;
	public static final int UCSASC_SETMARKFOUND             = 0x0003;
	public static final int UCSASC_BOMFOUND                 = 0x0004;
	public static final int UCSASC_EODFOUND                 = 0x0005;
	public static final int UCSASC_IOPROCEND                = 0x0006;
	/**
	 * Audio status qualifiers under ASC 00h are written in hex, so 0x0011 is decimal 17 and 0x0015
	 * is 21. A decimal literal 11 would instead decode as qualifier 0Bh.
	 */
	public static final int UCSASC_AUDIOACTIVE              = 0x0011;
	public static final int UCSASC_AUDIOPAUSED              = 0x0012;
	public static final int UCSASC_AUDIODONE                = 0x0013;
	public static final int UCSASC_AUDIOERR                 = 0x0014;
	public static final int UCSASC_NOAUDIOSTATUS            = 0x0015;
	/**
	 * Named only by its own hex digits, like every UCSASC_ constant whose suffix is four hex
	 * digits. Such a name states the value and says nothing else about the condition.
	 */
	public static final int UCSASC_0016                     = 0x0016;
	public static final int UCSASC_0017                     = 0x0017;
	/**
	 * ASC 01h, qualifier 00h, decimal 256. The matching text "No index/sector signal" sits at
	 * array index 12, which shows that a code cannot be used directly as an index into the
	 * description table.
	 */
	public static final int UCSASC_NOSECSIGNAL              = 0x0100; //No index / sector signal
	public static final int UCSASC_NOSEEKCOMP               = 0x0200;
	/**
	 * The ASC 03h family spans qualifiers 00h to 02h. Splitting 0x0302 gives ASC 0x0302 >> 8 = 3
	 * and qualifier 0x0302 & 0xFF = 2.
	 */
	public static final int UCSASC_WRITEFAULT               = 0x0300;
	public static final int UCSASC_NOWRITECURRENT           = 0x0301;
	public static final int UCSASC_TOOMANYWRITERR           = 0x0302;
	/**
	 * ASC 04h not-ready family: qualifiers 00h–04h have descriptive names and 05h–08h are named by
	 * value just below. 0x0409 is declared much further down in the second run of constants, so
	 * the family is not contiguous in source order.
	 */
	public static final int UCSASC_LUNOTREADYBAD            = 0x0400;
	public static final int UCSASC_LUGOINGREADY             = 0x0401;
	public static final int UCSASC_LUNOTREADYINITRQ         = 0x0402;
	public static final int UCSASC_LUNOTREADYMANREQ         = 0x0403;
	public static final int UCSASC_LUNOTREADYFORMAT         = 0x0404;
	public static final int UCSASC_0405                     = 0x0405;
	public static final int UCSASC_0406                     = 0x0406;
	public static final int UCSASC_0407					 = 0x0407;
	public static final int UCSASC_0408					 = 0x0408;
	/**
	 * ASC 05h, 06h and 07h each hold only qualifier 00h.
	 */
	public static final int UCSASC_LUSELERR                 = 0x0500;
	public static final int UCSASC_NOREFPOSFOUND            = 0x0600;
	public static final int UCSASC_MULSELECTED              = 0x0700;
	/**
	 * ASC 08h communication family 0x0800–0x0803, continued by 0x0804 in the later run. The shared
	 * high byte, not the declaration order, is what ties these codes together.
	 */
	public static final int UCSASC_LUCOMMFAIL               = 0x0800;
	public static final int UCSASC_LUCOMMTIMEOUT            = 0x0801;
	public static final int UCSASC_LUCOMMPARITYERR          = 0x0802;
	public static final int UCSASC_0803            		 = 0x0803;
	/**
	 * ASC 09h servo family, qualifiers 00h through 04h.
	 */
	public static final int UCSASC_TRACKERR                 = 0x0900;
	public static final int UCSASC_TRACKSERVOFAIL           = 0x0901;
	public static final int UCSASC_FOCUSEVOFAIL             = 0x0902;
	public static final int UCSASC_SPINDLESERVOFAIL         = 0x0903;
	/**
	 * 0x0904 carries two names, this one and UCSASC_0904 on the next line, and both compare equal.
	 * A Java switch may list only one of them as a case label, because two labels with the same
	 * constant value do not compile.
	 */
	public static final int UCSASC_HEADSELFAULT             = 0x0904;
	public static final int UCSASC_0904             		 = 0x0904;
	/**
	 * ASC 0Ah has only qualifier 00h in this class.
	 */
	public static final int UCSASC_ERRLOGOVERFLOW           = 0x0A00;
	/**
	 * ASC 0Bh qualifiers 00h–02h are named by value only; no descriptive alias exists for them
	 * here.
	 */
	public static final int UCSASC_0B00					 = 0x0B00;
	public static final int UCSASC_0B01					 = 0x0B01;
	public static final int UCSASC_0B02					 = 0x0B02;
	/**
	 * The ASC 0Ch write-error family runs from 0x0C00 to 0x0C0A. Qualifiers 03h–06h appear twice,
	 * once under a descriptive name and once under a hex name a few lines down.
	 */
	public static final int UCSASC_HARDWRITERR              = 0x0C00;
	public static final int UCSASC_SOFTWRITEREALLOC         = 0x0C01;
	public static final int UCSASC_HARDWRITEREALLOC         = 0x0C02;
	public static final int UCSASC_HARDWRITERASGN           = 0x0C03;
	public static final int UCSASC_CCMISCOMPERR             = 0x0C04;
	public static final int UCSASC_DATAEXPERR              = 0x0C05;
	public static final int UCSASC_NOBLOCKCOMPRESS         = 0x0C06;
	/**
	 * These four hold the same values as UCSASC_HARDWRITERASGN, UCSASC_CCMISCOMPERR,
	 * UCSASC_DATAEXPERR and UCSASC_NOBLOCKCOMPRESS above. Either name of a pair works in
	 * comparisons, but only one name per value may appear in a single switch.
	 */
	public static final int UCSASC_0C03                     = 0x0C03;
	public static final int UCSASC_0C04                     = 0x0C04;
	public static final int UCSASC_0C05                     = 0x0C05;
	public static final int UCSASC_0C06                     = 0x0C06;
	/**
	 * Qualifiers 07h–0Ah extend the ASC 0Ch family under value names only; 0x0C0A is the highest
	 * qualifier declared for ASC 0Ch.
	 */
	public static final int UCSASC_0C07					 = 0x0C07;
	public static final int UCSASC_0C08					 = 0x0C08;
	public static final int UCSASC_0C09					 = 0x0C09;
	public static final int UCSASC_0C0A					 = 0x0C0A;
	/**
	 * ASC 10h. No constants with ASC 0Dh, 0Eh or 0Fh are declared, so the high byte jumps from 0Ch
	 * to 10h.
	 */
	public static final int UCSASC_IDCRCECCERR              = 0x1000;
	/**
	 * The ASC 11h read-error family spans 0x1100 through 0x1111, eighteen qualifiers in all. The
	 * last three, 0Fh–11h, are named by value only.
	 */
	public static final int UCSASC_HARDREADERR              = 0x1100;
	public static final int UCSASC_READTRYFAILED            = 0x1101;
	public static final int UCSASC_ERRTOOLONG               = 0x1102;
	public static final int UCSASC_MULREADERR               = 0x1103;
	public static final int UCSASC_HARDREADAREALLOC         = 0x1104;
	public static final int UCSASC_LECORRECTIONERR          = 0x1105;
	public static final int UCSASC_HARDCIRCERR              = 0x1106;
	public static final int UCSASC_DATARESYNCERR            = 0x1107;
	public static final int UCSASC_PARTBLOCKREAD            = 0x1108;
	public static final int UCSASC_NOGAPFOUND               = 0x1109; // No gap found
	public static final int UCSASC_MISCORRECTEDERR          = 0x110A; //Miscorrected error
	public static final int UCSASC_HARDREADREASSGN          = 0x110B; //Hard read reassign
	public static final int UCSASC_HARDREADREWRITE          = 0x110C; //Hard read rewrite
	public static final int UCSASC_DECOMPSERR               = 0x110D; //Decompession crc error
	public static final int UCSASC_CANNOTDECOMP             = 0x110E; //Can not decompress using algorithm 
	/**
	 * These two hold exactly the values of UCSASC_DECOMPSERR and UCSASC_CANNOTDECOMP, giving each
	 * of those codes a second name.
	 */
	public static final int UCSASC_110D                     = 0x110D;
	public static final int UCSASC_110E                     = 0x110E;
	/**
	 * 0x110F up to 0x1111 have no descriptive alias. 0x1111 is qualifier 11h, which is decimal 17
	 * in the low byte.
	 */
	public static final int UCSASC_110F                     = 0x110F;
	public static final int UCSASC_1110                     = 0x1110;
	public static final int UCSASC_1111                     = 0x1111;
	/**
	 * ASC 12h and 13h each hold a single code with qualifier 00h.
	 */
	public static final int UCSASC_NOIDFIELDMARK            = 0x1200;
	public static final int UCSASC_NODATAFIELDMARK          = 0x1300;
	/**
	 * ASC 14h family 0x1400–0x1406. Qualifiers 05h and 06h are declared twice: the hex-named pair
	 * below repeats UCSASC_NORECORDREASGN and UCSASC_NORECORDAUTOREAL.
	 */
	public static final int UCSASC_NORECORDEDENTITY         = 0x1400;
	public static final int UCSASC_NORECORD                 = 0x1401;
	public static final int UCSASC_NOFILEMARK               = 0x1402;
	public static final int UCSASC_NOEOD                    = 0x1403;
	public static final int UCSASC_BLOCKSEQERR              = 0x1404;
	public static final int UCSASC_NORECORDREASGN           = 0x1405; //Rec not found recom reassignment
	public static final int UCSASC_NORECORDAUTOREAL         = 0x1406; //Rec not found data auto-reallocated
	public static final int UCSASC_1405                     = 0x1405;
	public static final int UCSASC_1406                     = 0x1406;
	/**
	 * ASC 15h positioning codes, qualifiers 00h–02h.
	 */
	public static final int UCSASC_RANDPOSITIONERR          = 0x1500;
	public static final int UCSASC_MECHPOSITIONERR          = 0x1501;
	public static final int UCSASC_READPOSITIONERR          = 0x1502;
	/**
	 * ASC 16h family 0x1600–0x1604. The four hex-named constants below match the four
	 * descriptively named qualifiers 01h–04h value for value.
	 */
	public static final int UCSASC_DATASYNCMARKERR          = 0x1600;
	public static final int UCSASC_SYNCERREWRITTEN          = 0x1601; //Data sync error data rewritten
	public static final int UCSASC_SYNCERRECREWRITE         = 0x1602; //data sync error recom rewrite
	public static final int UCSASC_SYNCERRAUTOREAL          = 0x1603; //data sync error data auto realocated
	public static final int UCSASC_SYNCERREASSIGN           = 0x1604; //data sync error recom reassignment
	public static final int UCSASC_1601                     = 0x1601;
	public static final int UCSASC_1602                     = 0x1602;
	public static final int UCSASC_1603                     = 0x1603;
	public static final int UCSASC_1604                     = 0x1604;
	/**
	 * ASC 17h covers recovery without error correction, qualifiers 00h to 09h, ten codes in all.
	 * The last one can also be reached as UCSASC_1709.
	 */
	public static final int UCSASC_SOFTNOCORRECTION         = 0x1700; //Recovered data with no err correction applied
	public static final int UCSASC_SOFTRETRIES              = 0x1701; //Recovered data with retries
	public static final int UCSASC_SOFTPLUSHEADOFF          = 0x1702; //Recovered data with pos head offset
	public static final int UCSASC_SOFTNEGHEADOFF           = 0x1703; //Recovered data with neg head offset
	public static final int UCSASC_SOFTRETRYCIRC            = 0x1704; //Recovered data with retries and/or circ applied
	public static final int UCSASC_SOFTPREVSECID            = 0x1705; //Recovered data using prev sector id
	public static final int UCSASC_SOFTWOECCREALLOC         = 0x1706; //Recovered data without ecc - auto reallocated
	public static final int UCSASC_SOFTWOECCREASSGN         = 0x1707; //Recovered data without ecc - recom reassign
	public static final int UCSASC_SOFTWOECCREWRITE         = 0x1708; //Recovered data without ecc - recom rewrite
	public static final int UCSASC_SOFTWOECCWRITTEN         = 0x1709; //Recovered data w/out ecc - data rewritten
	/**
	 * Same value as UCSASC_SOFTWOECCWRITTEN, 0x1709.
	 */
	public static final int UCSASC_1709                     = 0x1709;
	/**
	 * ASC 18h covers recovery with error correction, qualifiers 00h to 07h. UCSASC_1807 below is a
	 * second name for UCSASC_SOFTWRITTEN.
	 */
	public static final int UCSASC_SOFTCORRECTION           = 0x1800; //recovered data with ecc applied
	public static final int UCSASC_SOFTRETRYCORREC          = 0x1801; //recovered data with ecc and retries
	public static final int UCSASC_SOFTREALLOC              = 0x1802; //recovered data with ecc auto reallocated
	public static final int UCSASC_SOFTCIRC                 = 0x1803; //recovered data with circ
	public static final int UCSASC_SOFTLEC                  = 0x1804; //recovered data with l-ec
	public static final int UCSASC_SOFTREASSIGN             = 0x1805; //recov data with ecc recom reassignment
	public static final int UCSASC_SOFTREWRITE              = 0x1806; //recov data with ecc recom rewrite
	public static final int UCSASC_SOFTWRITTEN              = 0x1807; //recov data with ecc and data rewritten
	public static final int UCSASC_1807                     = 0x1807;
	/**
	 * ASC 19h defect-list errors, qualifiers 00h–03h.
	 */
	public static final int UCSASC_DEFECTLISTERR            = 0x1900;
	public static final int UCSASC_DEFECTLISTNA             = 0x1901; //Defect list not available
	public static final int UCSASC_PRIMARYDEFECTERR         = 0x1902; //defect list error in primary list
	public static final int UCSASC_GROWNDEFECTERR           = 0x1903; //defect list error in grown list
	/**
	 * ASC 1Ah and 1Bh have one code each, both at qualifier 00h.
	 */
	public static final int UCSASC_ILLPARAMLEN              = 0x1A00;
	public static final int UCSASC_SYNCTXERR                = 0x1B00;
	/**
	 * ASC 1Ch defect-list lookup codes, qualifiers 00h–02h. This is a separate family from ASC 19h
	 * above, even though the wording is close.
	 */
	public static final int UCSASC_NODEFECTLIST             = 0x1C00; //Defect list not found
	public static final int UCSASC_NOPRIMARYDEFECT          = 0x1C01; //Primary defect list not found
	public static final int UCSASC_NOGROWNDEFECT            = 0x1C02; //Grown defect list not found
	public static final int UCSASC_VERIFYMISMATCH           = 0x1D00;
	public static final int UCSASC_SOFTIDECC                = 0x1E00;
	/**
	 * ASC 1Fh has one value, 0x1F00, under two names: this one and UCSASC_1F00 on the next line.
	 */
	public static final int UCSASC_PARTDEFECTLIST           = 0x1F00;
	public static final int UCSASC_1F00                     = 0x1F00;
	/**
	 * ASC 20h, then ASC 21h, whose qualifier 01h, 0x2101, extends the block-address code 0x2100.
	 */
	public static final int UCSASC_INVCMDOPCODE             = 0x2000;
	public static final int UCSASC_INVBLOCKADDR             = 0x2100;
	public static final int UCSASC_INVELEMENTADDR           = 0x2101; //Invalid element address
	/**
	 * The three pairs in the trailing comment are ASC then qualifier, and each names a constant in
	 * this class: "20 00" is UCSASC_INVCMDOPCODE (0x2000), "24 00" is UCSASC_INVFIELDINCDB
	 * (0x2400) and "26 00" is UCSASC_INVFIELDINPARAM (0x2600).
	 */
	public static final int UCSASC_ILLFUNC                  = 0x2200; //Illegal function shold use 20 00 or 24 00 or 26 00
	/**
	 * ASC 24h, qualifier 00h. Its qualifier 01h sibling, 0x2401, is declared only in the later run
	 * of constants.
	 */
	public static final int UCSASC_INVFIELDINCDB            = 0x2400;
	public static final int UCSASC_LUNOTSUPPORTED           = 0x2500;
	/**
	 * ASC 26h family: qualifiers 00h–03h are named here and 04h by value just below. 05h through
	 * 0Dh follow in the later run, where lower-case hex digits leave the value unchanged (0x260a
	 * equals 0x260A).
	 */
	public static final int UCSASC_INVFIELDINPARAM          = 0x2600;
	public static final int UCSASC_PARAMNOTSUPPORT          = 0x2601; //Parameter not supported
	public static final int UCSASC_INVPARAM                 = 0x2602; //parameter value invalid
	public static final int UCSASC_NOPFAPARAM               = 0x2603; //Threshold parameters not supported
	public static final int UCSASC_2604                     = 0x2604;
	/**
	 * ASC 27h write protection, 0x2700 to 0x2705; only qualifier 00h has a descriptive name.
	 */
	public static final int UCSASC_WRITEPROTECTED           = 0x2700;
	public static final int UCSASC_2701                     = 0x2701;
	public static final int UCSASC_2702                     = 0x2702;
	public static final int UCSASC_2703                     = 0x2703;
	public static final int UCSASC_2704                     = 0x2704;
	public static final int UCSASC_2705                     = 0x2705;
	/**
	 * ASC 28h, qualifiers 00h and 01h.
	 */
	public static final int UCSASC_NOTREADYTOTRANS          = 0x2800;
	public static final int UCSASC_IMPORTEXPORTUSED         = 0x2801;
	/**
	 * ASC 29h reset family: 0x2900–0x2903 carry descriptive names, and 0x2901–0x2903 are repeated
	 * under hex names. 0x2904 exists only by value, and 0x2905–0x2906 come in the later run.
	 */
	public static final int UCSASC_RESET                    = 0x2900;
	public static final int UCSASC_POWERONOCCURRED          = 0x2901;
	public static final int UCSASC_SCSIBUSRESET             = 0x2902;
	public static final int UCSASC_BUSDEVRESETMSG           = 0x2903;
	public static final int UCSASC_2901                     = 0x2901;
	public static final int UCSASC_2902                     = 0x2902;
	public static final int UCSASC_2903                     = 0x2903;
	public static final int UCSASC_2904                     = 0x2904;
	/**
	 * ASC 2Ah parameter-change family: 00h–02h are named here and 03h by value. 04h and 05h are in
	 * the later run.
	 */
	public static final int UCSASC_PARAMCHANGED             = 0x2A00;
	public static final int UCSASC_MODEPARAMCHANGED         = 0x2A01;
	public static final int UCSASC_LOGPARAMCHANGED          = 0x2A02;
	public static final int UCSASC_2A03                     = 0x2A03;
	/**
	 * ASC 2Bh has one code. The ASC 2Ch family runs 0x2C00–0x2C04 here and reaches 0x2C05 in the
	 * later run.
	 */
	public static final int UCSASC_COPYDISCONNECT           = 0x2B00;
	public static final int UCSASC_CMDSEQERR                = 0x2C00;
	public static final int UCSASC_TOOMANYWINDOWS           = 0x2C01;
	public static final int UCSASC_INVWINDOWCOMB            = 0x2C02;
	public static final int UCSASC_2C03                     = 0x2C03;
	public static final int UCSASC_2C04                     = 0x2C04;
	/**
	 * ASC 2Dh and 2Fh each have a single code. The ASC 2Eh family, 0x2E00–0x2E05, appears only in
	 * the later run of constants.
	 */
	public static final int UCSASC_OVERWRITERR              = 0x2D00;
	public static final int UCSASC_CMDCLEARED               = 0x2F00;
	/**
	 * ASC 30h medium-format family 0x3000–0x3009. Qualifiers 04h–06h have both a descriptive and a
	 * hex name, and 07h–09h are named by value only.
	 */
	public static final int UCSASC_INCOMPATMEDIUM           = 0x3000;
	public static final int UCSASC_UNKNOWNFORMAT            = 0x3001;
	public static final int UCSASC_INCOMPATFORMAT           = 0x3002; //Cannot read medium - incompatible format
	public static final int UCSASC_CLEANCARTRIDGE           = 0x3003;
	public static final int UCSASC_WRITERRUNFORMAT          = 0x3004;
	public static final int UCSASC_WRITERRBADFORMAT         = 0x3005;
	public static final int UCSASC_FORMATERRBADMED          = 0x3006;
	public static final int UCSASC_3004                     = 0x3004;
	public static final int UCSASC_3005                     = 0x3005;
	public static final int UCSASC_3006                     = 0x3006;
	public static final int UCSASC_3007					 = 0x3007;
	public static final int UCSASC_3008					 = 0x3008;
	public static final int UCSASC_3009					 = 0x3009;
	/**
	 * ASC 31h and 32h use qualifiers 00h and 01h, and ASC 33h uses 00h only.
	 */
	public static final int UCSASC_BADFORMAT                = 0x3100;
	public static final int UCSASC_FORMATERR                = 0x3101;
	public static final int UCSASC_NODEFECTSPARE            = 0x3200;
	public static final int UCSASC_DEFECTLISTUPERR          = 0x3201; //Defect list update failure
	public static final int UCSASC_TAPELENERR               = 0x3300;
	/**
	 * ASC 34h and 35h have value names only: 0x3400 and the run 0x3500–0x3504.
	 */
	public static final int UCSASC_3400                     = 0x3400;
	public static final int UCSASC_3500                     = 0x3500;
	public static final int UCSASC_3501                     = 0x3501;
	public static final int UCSASC_3502                     = 0x3502;
	public static final int UCSASC_3503                     = 0x3503;
	public static final int UCSASC_3504                     = 0x3504;
	/**
	 * ASC 36h, 37h and 39h each have one code. ASC 38h does not appear in this run; its four
	 * values are declared in the later run.
	 */
	public static final int UCSASC_NOINK                    = 0x3600;
	public static final int UCSASC_ROUNDEDPARAM             = 0x3700;
	public static final int UCSASC_NOSAVEPARAM              = 0x3900;
	/**
	 * ASC 3Ah medium-not-present family: 00h is named, 01h–02h are named by value here, and
	 * 03h–04h are in the later run.
	 */
	public static final int UCSASC_NOMEDIA                  = 0x3A00;
	public static final int UCSASC_3A01                     = 0x3A01;
	public static final int UCSASC_3A02                     = 0x3A02;
	/**
	 * ASC 3Bh positioning family: descriptive names cover qualifiers 00h–0Eh, value names cover
	 * 0Fh and 11h–15h, and 0x3B16 comes later. No constant in this class holds 0x3B10.
	 */
	public static final int UCSASC_SEQPOSITIONERR           = 0x3B00;
	public static final int UCSASC_TAPEBOMERR               = 0x3B01;
	public static final int UCSASC_TAPEEOMERR               = 0x3B02;
	public static final int UCSASC_TAPENOTREADY             = 0x3B03;
	public static final int UCSASC_SLEWFAIL                 = 0x3B04;
	public static final int UCSASC_PAPERJAM                 = 0x3B05;
	public static final int UCSASC_TOPFORMERR               = 0x3B06;
	public static final int UCSASC_BOTTOMFORMERR            = 0x3B07;
	public static final int UCSASC_POSITIONERR              = 0x3B08;
	/**
	 * Qualifiers 09h to 0Ch pair reading or positioning with either end of the medium; 0x3B09
	 * splits into ASC 3Bh and qualifier 09h.
	 */
	public static final int UCSASC_READPASTEOM              = 0x3B09;
	public static final int UCSASC_READPASTBOM              = 0x3B0A;
	public static final int UCSASC_POSITIONPASTEOM          = 0x3B0B;
	public static final int UCSASC_POSITIONPASTBOM          = 0x3B0C;
	public static final int UCSASC_MEDIADESTFULL            = 0x3B0D;
	public static final int UCSASC_NOMEDIAELEMENT           = 0x3B0E;
	public static final int UCSASC_3B0F                     = 0x3B0F;
	public static final int UCSASC_3B11				 = 0x3B11;
	public static final int UCSASC_3B12				 = 0x3B12;
	public static final int UCSASC_3B13				 = 0x3B13;
	public static final int UCSASC_3B14				 = 0x3B14;
	public static final int UCSASC_3B15				 = 0x3B15;
	/**
	 * ASC 3Dh. The class declares nothing with ASC 3Ch.
	 */
	public static final int UCSASC_INVIDMSG                 = 0x3D00;
	/**
	 * ASC 3Eh family: 00h is named and 01h–02h are named by value. 03h–04h come later with their
	 * own comments.
	 */
	public static final int UCSASC_LUNOTCONFIGYET           = 0x3E00;
	public static final int UCSASC_3E01                     = 0x3E01;
	public static final int UCSASC_3E02                     = 0x3E02;
	/**
	 * ASC 3Fh operating-condition changes: 00h–03h are named here. The later run adds 04h through
	 * 11h by value, giving eighteen codes with high byte 3Fh.
	 */
	public static final int UCSASC_TARGETOPCHANGED          = 0x3F00;
	public static final int UCSASC_MICROCODECHANGED         = 0x3F01;
	public static final int UCSASC_OPDEFCHANGED             = 0x3F02;
	public static final int UCSASC_INQCHANGED               = 0x3F03;
	/**
	 * ASC 40h, qualifier 00h, decimal 16384.
	 */
	public static final int UCSASC_RAMFAIL               	 = 0x4000;
	/**
	 * UCSASC_DIAGERR and UCSASC_40FF bound qualifiers 80h–FFh under ASC 40h, 128 values. A code c
	 * lies in that span when c >= 0x4080 && c <= 0x40FF. So 0x40A3 matches, and its low byte,
	 * 0xA3, is the NN in the text "Diagnostic failure on component NN(80-FF)".
	 */
	public static final int UCSASC_DIAGERR               	 = 0x4080;
	public static final int UCSASC_40FF				 	 = 0x40FF;
	/**
	 * ASC 41h through 47h each use qualifier 00h. ASC 47h gains qualifiers 01h–04h in the later
	 * run.
	 */
	public static final int UCSASC_DATAPATHERR              = 0x4100;
	public static final int UCSASC_RESETFAIL                = 0x4200;
	public static final int UCSASC_MESSAGERR                = 0x4300;
	public static final int UCSASC_TARGETINERR              = 0x4400;
	public static final int UCSASC_RESELERR                 = 0x4500;
	public static final int UCSASC_SOFTRESETERR             = 0x4600;
	public static final int UCSASC_SCSIPARITYERR            = 0x4700;
	/**
	 * Declared before the ASC 48h and 49h codes even though its ASC is 4Ah. Declaration order has
	 * no effect on values, so code that needs the codes sorted must sort the values itself.
	 */
	public static final int UCSASC_CMDPHASERR               = 0x4A00;
	public static final int UCSASC_HOSTERRMESSAGE           = 0x4800;
	public static final int UCSASC_INVMSGERR                = 0x4900;
	public static final int UCSASC_DATAPHASEERR             = 0x4B00;
	/**
	 * ASC 4Ch has this one code.
	 */
	public static final int UCSASC_LUCONFIGERR              = 0x4C00;
	/**
	 * UCSASC_4D00 and UCSASC_4DNN bound the whole ASC 4Dh block of 256 codes. The array text
	 * "Tagged overlapped commands (NN = queue tag)" puts the tag in the low byte, so for 0x4D2A
	 * the tag is 0x4D2A & 0xFF = 0x2A.
	 */
	public static final int UCSASC_4D00                     = 0x4D00;
	public static final int UCSASC_4DNN                     = 0x4DFF;   //end of 4D00 range
	/**
	 * ASC 4Eh; no ASC 4Fh constant exists here.
	 */
	public static final int UCSASC_OVERLAPPEDCMD            = 0x4E00;
	/**
	 * ASC 50h, qualifiers 00h–02h.
	 */
	public static final int UCSASC_WRITEAPPENDERR           = 0x5000;
	public static final int UCSASC_WRITEAPPENDPOSER         = 0x5001;
	public static final int UCSASC_TIMEPOSITIONERR          = 0x5002;
	/**
	 * ASC 51h and 52h have one code each; ASC 53h has qualifiers 00h–02h.
	 */
	public static final int UCSASC_ERASEFAIL                = 0x5100;
	public static final int UCSASC_CARTRIDGEFAULT           = 0x5200;
	public static final int UCSASC_MEDIALOADFAIL            = 0x5300;
	public static final int UCSASC_TAPEUNLOADFAIL           = 0x5301; //Unload tape failure
	public static final int UCSASC_MEDIALOCKED              = 0x5302;
	/**
	 * ASC 54h, then ASC 55h, which continues with 01h here and 02h–04h in the later run.
	 */
	public static final int UCSASC_SCSIHOSTIFFAIL           = 0x5400;
	public static final int UCSASC_RESOURCEFAIL             = 0x5500;
	public static final int UCSASC_5501                     = 0x5501; //System buffer full
	/**
	 * ASC 57h, 58h and 59h have one code each; no ASC 56h constant appears.
	 */
	public static final int UCSASC_NOTOC                    = 0x5700;
	public static final int UCSASC_NOGENERATION             = 0x5800;
	public static final int UCSASC_BLOCKREADUPDATE          = 0x5900;
	/**
	 * ASC 5Ah operator family, 0x5A00–0x5A03.
	 */
	public static final int UCSASC_MEDIASTATECHG            = 0x5A00;
	public static final int UCSASC_MEDIARMREQ			     = 0x5A01;
	public static final int UCSASC_OPSELWRITEPROT		     = 0x5A02;
	public static final int UCSASC_OPSELWRITEOK			 = 0x5A03;
	/**
	 * ASC 5Bh log family, 0x5B00–0x5B03.
	 */
	public static final int UCSASC_LOGEXCEPTION             = 0x5B00;
	public static final int UCSASC_PFA	                     = 0x5B01;
	public static final int UCSASC_LOGCOUNTMAX              = 0x5B02;
	public static final int UCSASC_LOGLISTCODEND            = 0x5B03; // Log List Codes Exhausted
	/**
	 * ASC 5Ch, qualifiers 00h–02h.
	 */
	public static final int UCSASC_RPLSTATCHANGED           = 0x5C00;
	public static final int UCSASC_SPINDLESYNCD             = 0x5C01; //Spindles Synchronized
	public static final int UCSASC_SPINDLENOTSYNCD          = 0x5C02; //Spindles Not Synchronized
	/**
	 * 0x5d00 and 0x5D00 are the same int, because Java ignores the case of hex digits. So
	 * UCSASC_5D00 and UCSASC_PFTE are one value under two names. Together with UCSASC_5DFF they
	 * bound every ASC 5Dh code, including the specific 0x5D01–0x5D6C constants declared later.
	 */
	public static final int UCSASC_5D00           		     = 0x5d00;
	public static final int UCSASC_PFTE           		     = 0x5d00;
	/**
	 * The span 0x5D00–0x5DFF contains all 80 specific ASC 5Dh constants from 0x5D01 to 0x5D6C, so
	 * any range test on these bounds also matches them. Where a specific code must win, it has to
	 * be tested before the range.
	 */
	public static final int UCSASC_5DFF                     = 0x5DFF;
	/**
	 * ASC 5Eh power-condition codes 0x5E00–0x5E04 have two names each: the descriptive ones here
	 * and the hex names a few lines down. 0x5E41 to 0x5E47 follow in the later run.
	 */
	public static final int UCSASC_LOWPOWER           		 = 0x5e00;
	/**
	 * Qualifiers 01h–04h of ASC 5Eh. The hex names below hold the same four values; for example,
	 * 0x5e01 equals 0x5E01.
	 */
	public static final int UCSASC_IDLEBYTIMER              = 0x5e01;
	public static final int UCSASC_STANDBYTIMER             = 0x5e02;
	public static final int UCSASC_IDLEBYCMD                = 0x5e03;
	public static final int UCSASC_STANDBYCMD               = 0x5e04;
	public static final int UCSASC_5E00           		     = 0x5E00;
	public static final int UCSASC_5E01                     = 0x5E01;
	public static final int UCSASC_5E02                     = 0x5E02;
	public static final int UCSASC_5E03                     = 0x5E03;
	public static final int UCSASC_5E04                     = 0x5E04;
	/**
	 * ASC 60h through 63h; ASC 61h has qualifiers 00h–02h and ASC 63h has 00h–01h.
	 */
	public static final int UCSASC_LAMPFAIL                 = 0x6000;
	public static final int UCSASC_VIDEOERR                 = 0x6100;
	public static final int UCSASC_NOVIDEO                  = 0x6101;
	public static final int UCSASC_OUTOFOCUS                = 0x6102;
	public static final int UCSASC_SCANHEADPOSERR           = 0x6200;
	public static final int UCSASC_ENDOFUSERAREA            = 0x6300;
	public static final int UCSASC_6301                     = 0x6301;
	/**
	 * ASC 64h, qualifiers 00h and 01h.
	 */
	public static final int UCSASC_ILLTRACKMODE             = 0x6400;
	public static final int UCSASC_6401                     = 0x6401;
	/**
	 * From ASC 65h to 6Eh every constant is named by value only. The families are 6600–6603,
	 * 6700–6707 (extended by 0x6708 and 0x6709 in the later run), 6900–6902 and 6B00–6B02, with
	 * single codes for the rest.
	 */
	public static final int UCSASC_6500           		     = 0x6500;
	public static final int UCSASC_6600           		     = 0x6600;
	public static final int UCSASC_6601                     = 0x6601;
	public static final int UCSASC_6602                     = 0x6602;
	public static final int UCSASC_6603                     = 0x6603;
	public static final int UCSASC_6700           		     = 0x6700;
	public static final int UCSASC_6701           		     = 0x6701;
	public static final int UCSASC_6702           		     = 0x6702;
	public static final int UCSASC_6703                     = 0x6703;
	public static final int UCSASC_6704                     = 0x6704;
	public static final int UCSASC_6705                     = 0x6705;
	public static final int UCSASC_6706                     = 0x6706;
	public static final int UCSASC_6707                     = 0x6707;
	public static final int UCSASC_6800           		     = 0x6800;
	public static final int UCSASC_6900           		     = 0x6900;
	public static final int UCSASC_6901           		     = 0x6901;
	public static final int UCSASC_6902           		     = 0x6902;
	public static final int UCSASC_6A00           		     = 0x6A00;
	public static final int UCSASC_6B00           		     = 0x6B00;
	public static final int UCSASC_6B01           		     = 0x6B01;
	public static final int UCSASC_6B02           		     = 0x6B02;
	public static final int UCSASC_6C00           		     = 0x6C00;
	public static final int UCSASC_6D00           		     = 0x6D00;
	public static final int UCSASC_6E00           		     = 0x6E00;
	/**
	 * UCSASC_7000 and UCSASC_70NN bound all 256 qualifiers of ASC 70h. The NN in the trailing
	 * comment is the low byte, so 0x7005 falls in the range with NN = 0x05.
	 */
	public static final int UCSASC_7000           		     = 0x7000; //Decompression Exception Short Algorithm ID of NN
	public static final int UCSASC_70NN           		     = 0x70FF;
	/**
	 * ASC 71h has a single code; ASC 72h covers 0x7200–0x7204.
	 */
	public static final int UCSASC_7100           		     = 0x7100;
	public static final int UCSASC_7200           		     = 0x7200;
	public static final int UCSASC_7201           		     = 0x7201;
	public static final int UCSASC_7202           		     = 0x7202;
	public static final int UCSASC_7203           		     = 0x7203;
	public static final int UCSASC_7204           		     = 0x7204;
	/**
	 * ASC 73h covers 0x7300–0x7305 here and 0x7306 in the later run, seven codes in all.
	 */
	public static final int UCSASC_7300           		     = 0x7300;
	public static final int UCSASC_7301           		     = 0x7301;
	public static final int UCSASC_7302           		     = 0x7302;
	public static final int UCSASC_7303           		     = 0x7303;
	public static final int UCSASC_7304           		     = 0x7304;
	public static final int UCSASC_7305           		     = 0x7305;
	/**
	 * The 0x8000–0x800C run sits in the vendor-specific ASC range, 80h–FFh, of the SCSI standard.
	 * Its thirteen constants match, in order, the thirteen "drive killed" strings in the array, so
	 * qualifier q picks the (q+1)th of them: 0x800A gives "drive killed - selection timeout".
	 */
	public static final int UCSASC_DEADEVWRITERR            = 0x8000;
	public static final int UCSASC_DEADEVBUSRESETER         = 0x8001;
	public static final int UCSASC_DEADEVTWOCHECK           = 0x8002;
	public static final int UCSASC_DEADEVREMOVED            = 0x8003;
	public static final int UCSASC_DEADEVSIOP               = 0x8004;
	public static final int UCSASC_DEADEVBADTAG             = 0x8005;
	public static final int UCSASC_DEADEVTIMEOUT            = 0x8006;
	public static final int UCSASC_DEADEVRESETSYS           = 0x8007;
	public static final int UCSASC_DEADEVBUSY               = 0x8008;
	public static final int UCSASC_DEADEVCMD                = 0x8009;
	public static final int UCSASC_DEADEVSELTIMEOUT         = 0x800A;
	public static final int UCSASC_DEADEVSEQERR             = 0x800B;
	/**
	 * The highest code in the class is 0x800C, decimal 32780. Every value fits in 16 bits
	 * unsigned, but a Java short tops out at 32767, so any code from 0x8000 up would turn negative
	 * if stored in a short.
	 */
	public static final int UCSASC_DEADEVUNKNOWNSTS         = 0x800C;

	/**
	 * Starts a second run that adds qualifiers to families already declared above, in ASC order
	 * but apart from the codes they belong with. 0x0409, for example, belongs with 0x0400–0x0408.
	 */
	public static final int UCSASC_0409                     = 0x0409;
	public static final int UCSASC_0804                     = 0x0804;
	public static final int UCSASC_2401                     = 0x2401;
	public static final int UCSASC_2605 	                 = 0x2605;
	public static final int UCSASC_2606                     = 0x2606;
	public static final int UCSASC_2607                     = 0x2607;
	public static final int UCSASC_2608                     = 0x2608;
	public static final int UCSASC_2609                     = 0x2609;
	/**
	 * Lower-case hex digits such as 0x260a give the same int as 0x260A; only the name is written
	 * in upper case.
	 */
	public static final int UCSASC_260A                     = 0x260a;
	public static final int UCSASC_260B                     = 0x260b;
	public static final int UCSASC_260C                     = 0x260c;
	public static final int UCSASC_260D                     = 0x260d;
	public static final int UCSASC_2905                     = 0x2905;
	public static final int UCSASC_2906                     = 0x2906;
	public static final int UCSASC_2A04                     = 0x2A04;
	public static final int UCSASC_2A05                     = 0x2A05;
	public static final int UCSASC_2C05                     = 0x2C05;
	/**
	 * The whole ASC 2Eh family, qualifiers 00h–05h, is declared only here.
	 */
	public static final int UCSASC_2E00                     = 0x2E00;
	public static final int UCSASC_2E01                     = 0x2E01;
	public static final int UCSASC_2E02                     = 0x2E02;
	public static final int UCSASC_2E03                     = 0x2E03;
	public static final int UCSASC_2E04                     = 0x2E04;
	public static final int UCSASC_2E05                     = 0x2E05;
	/**
	 * ASC 38h with even qualifiers only: 00h, 02h, 04h and 06h. The class has no 0x3801, 0x3803 or
	 * 0x3805.
	 */
	public static final int UCSASC_3800                     = 0x3800;
	public static final int UCSASC_3802                     = 0x3802;
	public static final int UCSASC_3804                     = 0x3804;
	public static final int UCSASC_3806                     = 0x3806;
	public static final int UCSASC_3A03                     = 0x3A03;
	public static final int UCSASC_3A04                     = 0x3A04;
	public static final int UCSASC_3B16                     = 0x3B16;
	public static final int UCSASC_3E03        			 = 0x3E03; //Logical Unit Failed Self Test
	public static final int UCSASC_3E04        			 = 0x3E04; //Logical Unit Unable to update Self Test Log
	/**
	 * ASC 3Fh qualifiers 04h–11h continue the four named codes 0x3F00–0x3F03; 0x3F0e is the same
	 * value as 0x3F0E.
	 */
	public static final int UCSASC_3F04                     = 0x3F04;
	public static final int UCSASC_3F05                     = 0x3F05;
	public static final int UCSASC_3F06                     = 0x3F06;
	public static final int UCSASC_3F07                     = 0x3F07;
	public static final int UCSASC_3F08                     = 0x3F08;
	public static final int UCSASC_3F09                     = 0x3F09;
	public static final int UCSASC_3F0A                     = 0x3F0A;
	public static final int UCSASC_3F0B                     = 0x3F0B;
	public static final int UCSASC_3F0C                     = 0x3F0C;
	public static final int UCSASC_3F0D                     = 0x3F0D;
	public static final int UCSASC_3F0E                     = 0x3F0e;
	public static final int UCSASC_3F0F                     = 0x3F0F;
	public static final int UCSASC_3F10                     = 0x3F10;
	public static final int UCSASC_3F11                     = 0x3F11;
	/**
	 * ASC 47h qualifiers 01h–04h, extending UCSASC_SCSIPARITYERR (0x4700).
	 */
	public static final int UCSASC_4701                     = 0x4701;
	public static final int UCSASC_4702                     = 0x4702;
	public static final int UCSASC_4703                     = 0x4703;
	public static final int UCSASC_4704                     = 0x4704;
	/**
	 * ASC 55h qualifiers 02h–04h, following 0x5500 and 0x5501 above.
	 */
	public static final int UCSASC_5502                     = 0x5502;
	public static final int UCSASC_5503                     = 0x5503;
	public static final int UCSASC_5504                     = 0x5504;
	/**
	 * ASC 5Dh qualifiers 01h and 02h, both inside the 0x5D00–0x5DFF span bounded above.
	 */
	public static final int UCSASC_5D01                     = 0x5D01;
	public static final int UCSASC_5D02                     = 0x5D02;
	/**
	 * From here to 0x5D6C, the qualifier's high nibble picks one of six groups (1 to 6) and its
	 * low nibble one of thirteen subtypes (0 to C), giving 78 codes. The array lists them in the
	 * same order, as six runs of thirteen "impending failure" strings: Hardware, Controller, Data
	 * channel, Servo, Spindle and Firmware. So 0x5D43 is group 4, subtype 3: "Servo impending
	 * failure seek error rate too high".
	 */
	public static final int UCSASC_5D10                     = 0x5D10;
	public static final int UCSASC_5D11                     = 0x5D11;
	public static final int UCSASC_5D12                     = 0x5D12; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D13                     = 0x5D13; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D14                     = 0x5D14; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D15                     = 0x5D15; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D16                     = 0x5D16; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D17                     = 0x5D17; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D18                     = 0x5D18; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D19                     = 0x5D19; // RW - hard drive failure will be immineant
	/**
	 * 0x5D1a equals 0x5D1A. Its low nibble A is subtype 10, which is "seek time performance" in
	 * the array's order of subtypes.
	 */
	public static final int UCSASC_5D1A                     = 0x5D1a; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D1B                     = 0x5D1b; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D1C                     = 0x5D1c; // RW - hard drive failure will be immineant
	/**
	 * Each group skips qualifiers xDh–xFh: after 0x5D1C the next code is 0x5D20. So the qualifier
	 * is not a running count of the array entries.
	 */
	public static final int UCSASC_5D20                     = 0x5D20; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D21                     = 0x5D21; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D22                     = 0x5D22; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D23                     = 0x5D23; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D24                     = 0x5D24; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D25                     = 0x5D25; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D26                     = 0x5D26; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D27                     = 0x5D27; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D28                     = 0x5D28; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D29                     = 0x5D29; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D2A                     = 0x5D2a; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D2B                     = 0x5D2b; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D2C                     = 0x5D2c; // RW - hard drive failure will be immineant
	/**
	 * Group 3 runs from 0x5D30 to 0x5D3C. Its last code, 0x5D3C, is subtype C, the drive
	 * calibration retry count entry of the "Data channel" run.
	 */
	public static final int UCSASC_5D30                     = 0x5D30; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D31                     = 0x5D31; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D32                     = 0x5D32; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D33                     = 0x5D33; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D34                     = 0x5D34; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D35                     = 0x5D35; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D36                     = 0x5D36; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D37                     = 0x5D37; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D38                     = 0x5D38; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D39                     = 0x5D39; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D3A                     = 0x5D3a; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D3B                     = 0x5D3b; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D3C                     = 0x5D3c; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D40                     = 0x5D40; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D41                     = 0x5D41; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D42                     = 0x5D42; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D43                     = 0x5D43; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D44                     = 0x5D44; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D45                     = 0x5D45; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D46                     = 0x5D46; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D47                     = 0x5D47; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D48                     = 0x5D48; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D49                     = 0x5D49; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D4A                     = 0x5D4a; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D4B                     = 0x5D4b; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D4C                     = 0x5D4c; // RW - hard drive failure will be immineant
	/**
	 * Group 5, 0x5D50–0x5D5C, lines up with the "Spindle impending failure" strings in the array.
	 */
	public static final int UCSASC_5D50                     = 0x5D50; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D51                     = 0x5D51; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D52                     = 0x5D52; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D53                     = 0x5D53; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D54                     = 0x5D54; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D55                     = 0x5D55; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D56                     = 0x5D56; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D57                     = 0x5D57; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D58                     = 0x5D58; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D59                     = 0x5D59; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D5A                     = 0x5D5a; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D5B                     = 0x5D5b; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D5C                     = 0x5D5c; // RW - hard drive failure will be immineant
	/**
	 * Group 6, 0x5D60–0x5D6C, lines up with the "Firmware impending failure" strings. 0x5D6C is
	 * the highest specific 5Dh value and still below UCSASC_5DFF.
	 */
	public static final int UCSASC_5D60                     = 0x5D60; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D61                     = 0x5D61; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D62                     = 0x5D62; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D63                     = 0x5D63; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D64                     = 0x5D64; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D65                     = 0x5D65; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D66                     = 0x5D66; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D67                     = 0x5D67; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D68                     = 0x5D68; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D69                     = 0x5D69; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D6A                     = 0x5D6a; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D6B                     = 0x5D6b; // RW - hard drive failure will be immineant
	public static final int UCSASC_5D6C                     = 0x5D6c; // RW - hard drive failure will be immineant
	/**
	 * Five ASC 5Eh qualifiers, 41h, 42h, 43h, 45h and 47h, with no 44h or 46h. The array run
	 * marked "at 5E 41-47" has five strings in the same order as these constants.
	 */
	public static final int UCSASC_5E41             		 = 0x5e41; // Power state change to active
	public static final int UCSASC_5E42             		 = 0x5e42; // Power state change to idle
	public static final int UCSASC_5E43             		 = 0x5e43; // Power state change to standby
	public static final int UCSASC_5E45             		 = 0x5e45; // Power state change to sleep
	public static final int UCSASC_5E47             		 = 0x5e47; // Power state change to device control
	public static final int UCSASC_6708                     = 0x6708; // Assign failure occurred
	public static final int UCSASC_6709                     = 0x6709; // Multiply assigned logical unit
	/**
	 * ASC 6Fh, qualifiers 00h–05h, six codes named by value only.
	 */
	public static final int UCSASC_6F00             		 = 0x6f00;
	public static final int UCSASC_6F01             		 = 0x6f01;
	public static final int UCSASC_6F02             		 = 0x6f02;
	public static final int UCSASC_6F03             		 = 0x6f03;
	public static final int UCSASC_6F04             		 = 0x6f04;
	public static final int UCSASC_6F05             		 = 0x6f05;
	/**
	 * ASC 73h qualifier 06h, the last member of the 0x7300 family declared above.
	 */
	public static final int UCSASC_7306                     = 0x7306;

	/**
	 * Upper bound on a description's length. Every string in the array below is well under 512
	 * characters, so none reaches it.
	 */
	public static final int MAX_SENSE_DESC_LEN          = 512;
	/**
	 * Text for a code that has no description. It is a separate constant, not an array element, so
	 * a lookup that finds no entry has to return it itself. As a compile-time String constant it
	 * is copied into the classes that use it, just like the int codes.
	 */
	public static final String IDSZ_UNKNOWN_ASC             = "Unknown Sense Code";

	/**
	 * Description texts grouped by family, but neither ordered by code value nor indexed by code:
	 * "No index/sector signal" (0x0100) is element 12, and the thirteen "drive killed" texts for
	 * 0x8000–0x800C sit partway through the array. Unlike the int fields, the array is not a
	 * compile-time constant, so other classes read it through this class at run time. Its length
	 * is fixed by the initializer. NN in a text stands for the qualifier byte of a range code.
	 */
	public static final String[] additionalSenseCodeDescription =
	{
        "No addtional sense information",
		"File mark detected",
		"End of parition/medium detected",
		"Setmark detected",
		"Beginning of parition/medium detected",
		"End of data detected",
		"I/O process terminated",
		"Audio play operation in progress",
		"Audio play operation paused",
		"Audio play operation successfully completed",
		"Audio play operation stopped due to error",
		"No current audio status to return",
		"No index/sector signal",
		"No seek complete",
		"Peripheral device write fault",
		"No write current",
		"Excessive write errors",
		"Logical unit not ready, cause not reportable",
		"Logical unit is in process of becoming ready",
		"Logical unit not ready, initializing command is required",
		"Logical unit not ready, manual intervention is required",
		"Logical unit not ready, format in progress",
		"Logical unit does not respond to selection",
		"No reference position found",
		"Multiple peripheral device selected",
		"Logical unit communication failure",
		"Logical unit communication time-out",
		"Logical unit communication parity error",
		"Track following error",
		"Tracking servo failure",
		"Focus servo failure",
		"Spindles servo failure",
		"Error log overflow",
		"Write error",
		"Write error recovered with auto reallocation",
		"Write error - auto reallocation failed",
		"ID CRC or ECC error",
		"Unrecovered read error",
		"Read retries exhausted",
		"Error too long to correct",
		"Multiple read errors",
		"Unrecovered read error - auto reallocate failed",
		"L-EC uncorrectible error",
		"CIRC unrecovered error",
		"Data resynchronization error",
		"Incomplete block read",
		"No gap found",
		"Miscorrected error",
		"Unrecovered read error - recommend reassignment",
		"Unrecovered read error - recommend rewrite the data",
		"Address mark not found for id field",
		"Address mark not found for data field",
		"Recorded entity not found",
		"Record not found",
		"File mark or setmark not found",
		"End of data not found",
		"Block sequence error",
		"Random positioning error",
		"Mechanical positioning error",
		"Position error detected by read of medium",
		"Data synchronization mark error",
		"Recovered data with no error correction applied",
		"Recovered data with retries",
		"Recovered data with positive head offset",
		"Recovered data with negative head offset",
		"Recovered data with retries and/or CIRC applied",
		"Recovered data using previous sector id",
		"Recovered data without ECC - data auto reallocated",
		"Recovered data without ECC - recommended reassignment",
		"Recovered data without ECC - recommended rewrite",
		"Recovered data with error correction applied",
		"Recovered data with error correction & retries applied",
		"Recovered data - data auto reallocated",
		"Recovered data with CIRC",
		"Recovered data with L-EC",
		"Recovered data - recommended reassignment",
		"Recovered data - recommended rewrite",
		"Defect list error",
		"Defect list not available",
		"Defect list error in primary list",
		"Defect list error in grown list",
		"Parameter list length error",
		"Synchronous data transfer error",
		"Defect list not found",
		"Primary defect list not found",
		"Grown defect list not found",
		"Miscompare during verify operation",
		"Recovered ID with ECC correction",
		"Invalid command operation code",
		"Logical block address out of range",
		"Invalid element address",
		"Illegal function (should use 20 00, 24 00, or 26 00)",
		"Invalid field in CDB",
		"Logical unit not supported",
		"Invalid field in parameter list",
		"Parameter not supported",
		"Parameter value invalid",
		"Threshold parameters not supported",
		"Write protected",
		"Not ready to ready transition, medium may have changed",
		"Import or export element accessed",
		"Power on, reset, or bus device reset occurred",
		"Parameters changed",
		"Mode parameters changed",
		"Log parameters changed",
		"Copy cannot execute since host cannot disconnect",
		"Command sequence error",
		"Too many windows specified",
		"Invalid combination of windows specified",
		"Overwrite error on update in place",
		"Command cleared by another initiator",
		"Incompatible medium installed",
		"Cannot read medium - unknown format",
		"Cannot read medium - incompatible format",
		"Cleaning cartridge installed",
		"Medium format corrupted",
		"Format command failed",
		"No defect spare location available",
		"Defect list update failure",
		"Tape length error",
		"Ribbon, ink, or toner failure",
		"Rounded parameter",
		"Saving parameters not supported",
		"Medium not present",
		"Sequential positioning error",
		"Tape position error at end of medium",
		"Tape position error at beginning of medium",
		"Tape or electronic vertical forms unit not ready",
		"SLEW failure",
		"paper jam",
		"failed to sense top of form",
		"failed to sense bottom of form",
		"Reposition error",
		"Read past end of medium",
		"Read past beginning of medium",
		"Position past end of medium",
		"Position past beginning of medium",
		"Medium destination element full",
		"Medium source element empty", 
		"Invalid bits in identify message",
		"Logical unit has not self configured yet", 
		"Target operating conditions have changed",
		"Microcode has been changed",
		"Changed operating definition",
		"Inquiry data has changed",
		// 40
		"RAM failure (should use 40 nn)",
		"Diagnostic failure on component NN(80-FF)",
		"Data path failure ( should use 40 nn)",
		"Power-on, self-test failure ( should use 40 nn)",
		"Message error",
		"Internal target failure",
		"Select or reselect failure",
		"Unsuccessful soft reset",
		"SCSI parity error",
		"Command phase error",
		"Initiator detected error message received",
		"Invalid message error",
		// 4b
		"Data phase error",
		// 4c
		"Logical unit failed self configuration",
		"Overlapped commands attempted",
		"Write append error",
		"Write append position error",
		"Position error related to timing",
		"Erase failure",
		"Cartridge fault",
		"Media load or eject failed",
		"Unload tape failure",
		"Medium removal prevented",
		"SCSI to host system interface failure",
		"System resource failure",
		"Unable to recover table of contents",
		"Generation does not exist",
		"Updated block read",
		"Operator request or state change input",
		"Operator medium removal request",
		"Operator selected write protect",
		"Operator selected write permit",
		"Log exception",
		"Threshold condition met",
		"Log counter at maximum",
		"Log list codes exhausted",
		"RPL status change",
		"Spindles synchronized",
		"Spindles not synchronized",
		"Lamp failure",
		"Video acquisition error",
		"Unable to acquire video",
		"Out of focus",
		"Scan head positioning error",
		"End of user area encountered on this track",
		"Illegal mode for this track",
		"Operation in progress",
		"Cleaning requested",
		"Logical unit not ready, rebuild in progress",
		"Logical unit not ready, recalculation in progress",
		"Logical unit not ready, operation in progress",
		"Logical unit not ready, long write in progress",
		"Logical unit communication CRC error (Ultra-DMA/32)",
		"Head select fault",
		"Warning",
		"Warning - specified temperature exceeded",
		"Warning - enclosure degraded",
		"Write error - recommend reassignment",
		"Compression check miscompare error",
		"Data expansion occurred during compression",
		"Block not compressible",
		"Write error - recovery needed",
		"Write error - recovery failed",
		"Write error - loss of streaming",
		"Write error - padding blocks added",
		"De-compression CRC error",
		"Can't decompress using declared algorithm",
		"Error reading UPC/EAN number",
		"Error reading ISRC number",
		"Read error - loss of streaming",
		"Record not found - recommend reassignment",
		"Record not found - data auto-reallocated",
		"Data sync error - data rewritten",
		"Data sync error - recommend rewrite",
		"Data sync error - data auto-reallocated",
		"Data sync error - recommend reassignment",
		"Recovered data without ECC - data rewritten",
		"Recovered data with ECC - data rewritten",
		"Partial defect list transfer",
		"Invalid release of active persistent reservation",
		"Hardware write protected",
		"Logical unit software write protected",
		"Associated write protect",
		"Persistent write protect",
		"Permanent write protect",
		"Power on occurred",
		"SCSI bus reset occurred",
		"Bus device reset function occurred",
		"Device internal reset",
		"Reservations preempted",
		"Current program area is not empty",
		"Current program area is empty",
		"Cannot write medium - unknown format",
		"Cannot write medium - incompatible format",
		"Cannot format medium - incompatible medium",
		"Cleaning failure",
		"Cannot write - application code mismatch",
		"Current session not fixated for append",
		"Enclosure failure",
		"Enclosure services failure",
		"Unsupported enclosure function",
		"Enclosure services unavailable",
		"Enclosure services transfer failure",
		"Enclosure services transfer refused",
		"Medium not present - tray closed",
		"Medium not present - tray open",
		"End of medium reached",
		"Medium magazine not accessible",
		"Medium magazine removed",
		"Medium magazine inserted",
		"Medium magazine locked",
		"Medium magazine unlocked",
		"Logical unit failure",
		"Timeout on logical unit",
		"Tagged overlapped commands (NN = queue tag)",
		"System buffer full",
		"Failure prediction threshold exceeded",
		"Failure prediction threshold exceeded (FALSE)",
		"Low power condition on",
		"Idle condition activated by timer",
		"Standby condition activated by timer",
		"Idle condition activated by command",
		"Standby condition activated by command",
		"Packet does not fit in available space",
		"Invalid packet size",
		"Voltage fault",
		"Automatic document feeder cover up",
		"Automatic document feeder lift up",
		"Document jam in automatic document feeder",
		"Document miss feed in automatic document feeder",
		"Configuration failure",
		"Configuration of incapable logical units failed",
		"Add logical unit failed",
		"Modification of logical unit failed",
		"Exchange of logical unit failed",
		"Remove of logical unit failed",
		"Attachment of logical unit failed",
		"Creation of logical unit failed",
		"Logical unit not configured",
		"Data loss on logical unit",
		"Multiple logical unit failures",
		"Parity/Data mismatch",
		"Informational, refer to log",
		"State change has occurred",
		"Redundancy level got better",
		"Redundancy level got worse",
		"Rebuild failure occurred",
		"Recalculate failure occurred",
		"Command to logical unit failed",
		"Decompression exception short algorithm ID of NN",
		"Decompression exception long algorithm ID",
		"Session fixation error",
		"Session fixation error writing lead-in",
		"Session fixation error writing lead-out",
		"Session fixation error - incomplete track in session",
		"Empty of partially written reserved track",
		"CD control error",
		"Power calibration area almost full",
		"Power calibration area is full",
		"Power calibration area error",
		"Program memory area update failure",
		"Program memory area is full",
		// drive code descriptions
		"drive killed - write recovery failed", //0x80
		"drive killed - scsi bus reset failed",
		"drive killed - double check condition",
		"drive killed - it was removed",
		"drive killed - gross error on siop",
		"drive killed - bad tag from drive",
		"drive killed - scsi timeout",
		"drive killed - reset from system",
		"drive killed - busy or parity count hi",
		"drive killed - by system command",
		"drive killed - selection timeout",
		"drive killed - sequence error",
		"drive killed - unknown status",
		"Logical unit not ready, self-test in progress",
		"Unreachable copy target",
		"CDB decryption error",
		"Data decryption error",
		"Too many target descriptors",
		"Unsupported target descriptor type code",
		"Too many segment descriptors",
		"Unsupported segment descriptor type code",
		"Unexpected inexact segment",
		"Inline data length exceeded",
		"Invalid operation for copy source or destination",
		"Copy segment granularity violation",
		"Transceiver mode changed to single-ended",
		"Transceiver mode changed to LVD",
		"Reservations released",
		"Registrations preempted",
		"Illegal power condition request",
		"Error detected by third party temporary initiator",
		"Third party device failure",
		"Copy target device not reachable",
		"Incorrect copy target device type",
		"Copy target device data underrun",
		"Copy target device data overrun",
		"Event status notification",
		"ESN - power management class event",
		"ESN - media class event",
		"ESN - device busy class event",
		"Medium not present - loadable",
		"Medium not present - medium auxiliary memory accessible",
		"Mechanical positioning or changer error",
		"Logical unit failed self-test",
		"Logical unit unable to update self-test log",
		"Component device attached",
		"Device identifier changed",
		"Redundancy group created or modified",
		"Redundancy group deleted",
		"Spare created or modified",
		"Spare deleted",
		"Volume set created or modified",
		"Volume set deleted",
		"Volume set deassigned",
		"Volume set reassigned",
		"Reported luns data has changed",
		"Echo buffer overwritten",
		"Medium loadable",
		"Medium auxiliary memory accessible",
		"Data phase CRC error detected",
		"SCSI parity error detected during ST data phase",
		"Information unit CRC error detected",
		"Asynchronous information protection error detected",
		"Insufficient reservation resources",
		"Insufficient resources",
		"Insufficient registration resources",
		"Media failure prediction threshold exceeded",
		"Logical unit failure prediction threshold exceeded",
		"Hardware impending failure general hard drive failure",
		"Hardware impending failure drive error rate too high",
		"Hardware impending failure data error rate too high",
		"Hardware impending failure seek error rate too high",
		"Hardware impending failure too many block reassigns",
		"Hardware impending failure access times too high",
		"Hardware impending failure start unit times too high",
		"Hardware impending failure channel parametrics",
		"Hardware impending failure controller detected",
		"Hardware impending failure throughput performance",
		"Hardware impending failure seek time performance",
		"Hardware impending failure spin-up retry count",
		"Hardware impending failure drive calibration retry count",
		"Controller impending failure general hard drive failure",
		"Controller impending failure drive error rate too high",
		"Controller impending failure data error rate too high",
		"Controller impending failure seek error rate too high",
		"Controller impending failure too many block reassigns",
		"Controller impending failure access times too high",
		"Controller impending failure start unit times too high",
		"Controller impending failure channel parametrics",
		"Controller impending failure controller detected",
		"Controller impending failure throughput performance",
		"Controller impending failure seek time performance",
		"Controller impending failure spin-up retry count",
		"Controller impending failure drive calibration retry count",
		"Data channel impending failure general hard drive failure",
		"Data channel impending failure drive error rate too high",
		"Data channel impending failure data error rate too high",
		"Data channel impending failure seek error rate too high",
		"Data channel impending failure too many block reassigns",
		"Data channel impending failure access times too high",
		"Data channel impending failure start unit times too high",
		"Data channel impending failure channel parametrics",
		"Data channel impending failure controller detected",
		"Data channel impending failure throughput performance",
		"Data channel impending failure seek time performance",
		"Data channel impending failure spin-up retry count",
		"Data channel impending failure drive calibration retry count",
		"Servo impending failure general hard drive failure",
		"Servo impending failure drive error rate too high",
		"Servo impending failure data error rate too high",
		"Servo impending failure seek error rate too high",
		"Servo impending failure too many block reassigns",
		"Servo impending failure access times too high",
		"Servo impending failure start unit times too high",
		"Servo impending failure channel parametrics",
		"Servo impending failure controller detected",
		"Servo impending failure throughput performance",
		"Servo impending failure seek time performance",
		"Servo impending failure spin-up retry count",
		"Servo impending failure drive calibration retry count",
		"Spindle impending failure general hard drive failure",
		"Spindle impending failure drive error rate too high",
		"Spindle impending failure data error rate too high",
		"Spindle impending failure seek error rate too high",
		"Spindle impending failure too many block reassigns",
		"Spindle impending failure access times too high",
		"Spindle impending failure start unit times too high",
		"Spindle impending failure channel parametrics",
		"Spindle impending failure controller detected",
		"Spindle impending failure throughput performance",
		"Spindle impending failure seek time performance",
		"Spindle impending failure spin-up retry count",
		"Spindle impending failure drive calibration retry count",
		"Firmware impending failure general hard drive failure",
		"Firmware impending failure drive error rate too high",
		"Firmware impending failure data error rate too high",
		"Firmware impending failure seek error rate too high",
		"Firmware impending failure too many block reassigns",
		"Firmware impending failure access times too high",
		"Firmware impending failure start unit times too high",
		"Firmware impending failure channel parametrics",
		"Firmware impending failure controller detected",
		"Firmware impending failure throughput performance",
		"Firmware impending failure seek time performance",
		"Firmware impending failure spin-up retry count",
		"Firmware impending failure drive calibration retry count",
		// at 5E 41-47
		"Power state change to active",
		"Power state change to idle",
		"Power state change to standby",
		"Power state change to sleep",
		"Power state change to device control",
		"Assign failure occurred",
		"Multiply assigned logical unit",
		"Copy protection key exchange failure - authentication failure",
		"Copy protection key exchange failure - key not present",
		"Copy protection key exchange failure - key not established",
		"Read of scrambled sector without authentication",
		"Media region code is mismatched to logical unit region",
		"Drive region must be permanent/region reset count error",
		"RMA/PMA is full"
	};
}
