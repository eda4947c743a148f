package ai.telnonix.moment.proto;

/**
 * Entries are identified by their wire number, not their position. Declaration order and ordinal()
 * do not track the numbers: AMD has ordinal 5 but number 6, and ZWL has ordinal 148 but number
 * 149. Store and compare getNumber(), not ordinal().
 */
public enum Currency
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>UNKNOWN_CUREENCY = 0;</code>
   */
  UNKNOWN_CUREENCY(0),
  /**
   * <code>KRW = 1;</code>
   */
  KRW(1),
  /**
   * <code>USD = 2;</code>
   */
  USD(2),
  /**
   * <code>AED = 3;</code>
   */
  AED(3),
  /**
   * <code>AFN = 4;</code>
   */
  AFN(4),
  /**
   * <code>AMD = 6;</code>
   */
  AMD(6),
  /**
   * <code>AOA = 7;</code>
   */
  AOA(7),
  /**
   * <code>ARS = 8;</code>
   */
  ARS(8),
  /**
   * <code>AUD = 9;</code>
   */
  AUD(9),
  /**
   * <code>AWG = 10;</code>
   */
  AWG(10),
  /**
   * <code>AZN = 11;</code>
   */
  AZN(11),
  /**
   * <code>BAM = 12;</code>
   */
  BAM(12),
  /**
   * <code>BBD = 13;</code>
   */
  BBD(13),
  /**
   * <code>BDT = 14;</code>
   */
  BDT(14),
  /**
   * <code>BGN = 15;</code>
   */
  BGN(15),
  /**
   * <code>BHD = 16;</code>
   */
  BHD(16),
  /**
   * <code>BIF = 17;</code>
   */
  BIF(17),
  /**
   * <code>BMD = 18;</code>
   */
  BMD(18),
  /**
   * <code>BND = 19;</code>
   */
  BND(19),
  /**
   * <code>BOB = 20;</code>
   */
  BOB(20),
  /**
   * <code>BRL = 21;</code>
   */
  BRL(21),
  /**
   * <code>BSD = 22;</code>
   */
  BSD(22),
  /**
   * <code>BTN = 23;</code>
   */
  BTN(23),
  /**
   * <code>BWP = 24;</code>
   */
  BWP(24),
  /**
   * <code>BYN = 25;</code>
   */
  BYN(25),
  /**
   * <code>BZD = 26;</code>
   */
  BZD(26),
  /**
   * <code>CAD = 27;</code>
   */
  CAD(27),
  /**
   * <code>CDF = 28;</code>
   */
  CDF(28),
  /**
   * <code>CHF = 29;</code>
   */
  CHF(29),
  /**
   * <code>CLP = 30;</code>
   */
  CLP(30),
  /**
   * <code>CNY = 31;</code>
   */
  CNY(31),
  /**
   * <code>COP = 32;</code>
   */
  COP(32),
  /**
   * <code>CRC = 33;</code>
   */
  CRC(33),
  /**
   * <code>CUP = 34;</code>
   */
  CUP(34),
  /**
   * <code>CVE = 35;</code>
   */
  CVE(35),
  /**
   * <code>CZK = 36;</code>
   */
  CZK(36),
  /**
   * <code>DJF = 37;</code>
   */
  DJF(37),
  /**
   * <code>DKK = 38;</code>
   */
  DKK(38),
  /**
   * <code>DOP = 39;</code>
   */
  DOP(39),
  /**
   * <code>DZD = 40;</code>
   */
  DZD(40),
  /**
   * <code>EGP = 41;</code>
   */
  EGP(41),
  /**
   * <code>ERN = 42;</code>
   */
  ERN(42),
  /**
   * <code>ETB = 43;</code>
   */
  ETB(43),
  /**
   * <code>EUR = 44;</code>
   */
  EUR(44),
  /**
   * <code>FJD = 45;</code>
   */
  FJD(45),
  /**
   * <code>FKP = 46;</code>
   */
  FKP(46),
  /**
   * <code>GBP = 47;</code>
   */
  GBP(47),
  /**
   * <code>GEL = 48;</code>
   */
  GEL(48),
  /**
   * <code>GHS = 49;</code>
   */
  GHS(49),
  /**
   * <code>GIP = 50;</code>
   */
  GIP(50),
  /**
   * <code>GMD = 51;</code>
   */
  GMD(51),
  /**
   * <code>GNF = 52;</code>
   */
  GNF(52),
  /**
   * <code>GTQ = 53;</code>
   */
  GTQ(53),
  /**
   * <code>GYD = 54;</code>
   */
  GYD(54),
  /**
   * <code>HKD = 55;</code>
   */
  HKD(55),
  /**
   * <code>HNL = 56;</code>
   */
  HNL(56),
  /**
   * <code>HRK = 57;</code>
   */
  HRK(57),
  /**
   * <code>HTG = 58;</code>
   */
  HTG(58),
  /**
   * <code>HUF = 59;</code>
   */
  HUF(59),
  /**
   * <code>IDR = 60;</code>
   */
  IDR(60),
  /**
   * <code>ILS = 61;</code>
   */
  ILS(61),
  /**
   * <code>INR = 62;</code>
   */
  INR(62),
  /**
   * <code>IQD = 63;</code>
   */
  IQD(63),
  /**
   * <code>IRR = 64;</code>
   */
  IRR(64),
  /**
   * <code>ISK = 65;</code>
   */
  ISK(65),
  /**
   * <code>JMD = 66;</code>
   */
  JMD(66),
  /**
   * <code>JOD = 67;</code>
   */
  JOD(67),
  /**
   * <code>JPY = 68;</code>
   */
  JPY(68),
  /**
   * <code>KES = 69;</code>
   */
  KES(69),
  /**
   * <code>KGS = 70;</code>
   */
  KGS(70),
  /**
   * <code>KHR = 71;</code>
   */
  KHR(71),
  /**
   * <code>KPW = 72;</code>
   */
  KPW(72),
  /**
   * <code>KWD = 73;</code>
   */
  KWD(73),
  /**
   * <code>KYD = 74;</code>
   */
  KYD(74),
  /**
   * <code>KZT = 75;</code>
   */
  KZT(75),
  /**
   * <code>LAK = 76;</code>
   */
  LAK(76),
  /**
   * <code>LBP = 77;</code>
   */
  LBP(77),
  /**
   * <code>LKR = 78;</code>
   */
  LKR(78),
  /**
   * <code>LRD = 79;</code>
   */
  LRD(79),
  /**
   * <code>LSL = 80;</code>
   */
  LSL(80),
  /**
   * <code>LYD = 81;</code>
   */
  LYD(81),
  /**
   * <code>MAD = 82;</code>
   */
  MAD(82),
  /**
   * <code>MDL = 83;</code>
   */
  MDL(83),
  /**
   * <code>MGA = 84;</code>
   */
  MGA(84),
  /**
   * <code>MKD = 85;</code>
   */
  MKD(85),
  /**
   * <code>MMK = 86;</code>
   */
  MMK(86),
  /**
   * <code>MNT = 87;</code>
   */
  MNT(87),
  /**
   * <code>MOP = 88;</code>
   */
  MOP(88),
  /**
   * <code>MRU = 89;</code>
   */
  MRU(89),
  /**
   * <code>MUR = 90;</code>
   */
  MUR(90),
  /**
   * <code>MVR = 91;</code>
   */
  MVR(91),
  /**
   * <code>MWK = 92;</code>
   */
  MWK(92),
  /**
   * <code>MXN = 93;</code>
   */
  MXN(93),
  /**
   * <code>MYR = 94;</code>
   */
  MYR(94),
  /**
   * <code>MZN = 95;</code>
   */
  MZN(95),
  /**
   * <code>NAD = 96;</code>
   */
  NAD(96),
  /**
   * <code>NGN = 97;</code>
   */
  NGN(97),
  /**
   * <code>NIO = 98;</code>
   */
  NIO(98),
  /**
   * <code>NOK = 99;</code>
   */
  NOK(99),
  /**
   * <code>NPR = 100;</code>
   */
  NPR(100),
  /**
   * <code>NZD = 101;</code>
   */
  NZD(101),
  /**
   * <code>OMR = 102;</code>
   */
  OMR(102),
  /**
   * <code>PAB = 103;</code>
   */
  PAB(103),
  /**
   * <code>PEN = 104;</code>
   */
  PEN(104),
  /**
   * <code>PGK = 105;</code>
   */
  PGK(105),
  /**
   * <code>PHP = 106;</code>
   */
  PHP(106),
  /**
   * <code>PKR = 107;</code>
   */
  PKR(107),
  /**
   * <code>PLN = 108;</code>
   */
  PLN(108),
  /**
   * <code>PYG = 109;</code>
   */
  PYG(109),
  /**
   * <code>RON = 110;</code>
   */
  RON(110),
  /**
   * <code>RSD = 111;</code>
   */
  RSD(111),
  /**
   * <code>RUB = 112;</code>
   */
  RUB(112),
  /**
   * <code>RWF = 113;</code>
   */
  RWF(113),
  /**
   * <code>SAR = 114;</code>
   */
  SAR(114),
  /**
   * <code>SBD = 115;</code>
   */
  SBD(115),
  /**
   * <code>SCR = 116;</code>
   */
  SCR(116),
  /**
   * <code>SDG = 117;</code>
   */
  SDG(117),
  /**
   * <code>SEK = 118;</code>
   */
  SEK(118),
  /**
   * <code>SGD = 119;</code>
   */
  SGD(119),
  /**
   * <code>SHP = 120;</code>
   */
  SHP(120),
  /**
   * <code>SLL = 121;</code>
   */
  SLL(121),
  /**
   * <code>SOS = 122;</code>
   */
  SOS(122),
  /**
   * <code>SRD = 123;</code>
   */
  SRD(123),
  /**
   * <code>STN = 124;</code>
   */
  STN(124),
  /**
   * <code>SYP = 125;</code>
   */
  SYP(125),
  /**
   * <code>THB = 126;</code>
   */
  THB(126),
  /**
   * <code>TJS = 127;</code>
   */
  TJS(127),
  /**
   * <code>TMT = 128;</code>
   */
  TMT(128),
  /**
   * <code>TND = 129;</code>
   */
  TND(129),
  /**
   * <code>TOP = 130;</code>
   */
  TOP(130),
  /**
   * <code>TRY = 131;</code>
   */
  TRY(131),
  /**
   * <code>TTD = 132;</code>
   */
  TTD(132),
  /**
   * <code>TWD = 133;</code>
   */
  TWD(133),
  /**
   * <code>TZS = 134;</code>
   */
  TZS(134),
  /**
   * <code>UAH = 135;</code>
   */
  UAH(135),
  /**
   * <code>UGX = 136;</code>
   */
  UGX(136),
  /**
   * <code>UYU = 137;</code>
   */
  UYU(137),
  /**
   * <code>UZS = 138;</code>
   */
  UZS(138),
  /**
   * <code>VEF = 139;</code>
   */
  VEF(139),
  /**
   * <code>VND = 140;</code>
   */
  VND(140),
  /**
   * <code>VUV = 141;</code>
   */
  VUV(141),
  /**
   * <code>WST = 142;</code>
   */
  WST(142),
  /**
   * <code>XAF = 143;</code>
   */
  XAF(143),
  /**
   * <code>XCD = 144;</code>
   */
  XCD(144),
  /**
   * <code>XPF = 145;</code>
   */
  XPF(145),
  /**
   * <code>YER = 146;</code>
   */
  YER(146),
  /**
   * <code>ZAR = 147;</code>
   */
  ZAR(147),
  /**
   * <code>ZMW = 148;</code>
   */
  ZMW(148),
  /**
   * <code>ZWL = 149;</code>
   */
  ZWL(149),
  /**
   * UNRECOGNIZED has no _VALUE constant and no case in forNumber, so forNumber(-1) returns null.
   * getNumber() throws for it instead of returning -1.
   */
  UNRECOGNIZED(-1),
  /**
   * Adding an entry takes three matching edits: the constant here, its _VALUE field below, and a
   * case in forNumber. If the case is missing, the number reads as unknown through forNumber, the
   * value map and the verifier alike.
   */
  ;

  /**
   * <code>UNKNOWN_CUREENCY = 0;</code>
   */
  public static final int UNKNOWN_CUREENCY_VALUE = 0;
  /**
   * <code>KRW = 1;</code>
   */
  public static final int KRW_VALUE = 1;
  /**
   * <code>USD = 2;</code>
   */
  public static final int USD_VALUE = 2;
  /**
   * <code>AED = 3;</code>
   */
  public static final int AED_VALUE = 3;
  /**
   * <code>AFN = 4;</code>
   */
  public static final int AFN_VALUE = 4;
  /**
   * <code>AMD = 6;</code>
   */
  public static final int AMD_VALUE = 6;
  /**
   * <code>AOA = 7;</code>
   */
  public static final int AOA_VALUE = 7;
  /**
   * <code>ARS = 8;</code>
   */
  public static final int ARS_VALUE = 8;
  /**
   * <code>AUD = 9;</code>
   */
  public static final int AUD_VALUE = 9;
  /**
   * <code>AWG = 10;</code>
   */
  public static final int AWG_VALUE = 10;
  /**
   * <code>AZN = 11;</code>
   */
  public static final int AZN_VALUE = 11;
  /**
   * <code>BAM = 12;</code>
   */
  public static final int BAM_VALUE = 12;
  /**
   * <code>BBD = 13;</code>
   */
  public static final int BBD_VALUE = 13;
  /**
   * <code>BDT = 14;</code>
   */
  public static final int BDT_VALUE = 14;
  /**
   * <code>BGN = 15;</code>
   */
  public static final int BGN_VALUE = 15;
  /**
   * <code>BHD = 16;</code>
   */
  public static final int BHD_VALUE = 16;
  /**
   * <code>BIF = 17;</code>
   */
  public static final int BIF_VALUE = 17;
  /**
   * <code>BMD = 18;</code>
   */
  public static final int BMD_VALUE = 18;
  /**
   * <code>BND = 19;</code>
   */
  public static final int BND_VALUE = 19;
  /**
   * <code>BOB = 20;</code>
   */
  public static final int BOB_VALUE = 20;
  /**
   * <code>BRL = 21;</code>
   */
  public static final int BRL_VALUE = 21;
  /**
   * <code>BSD = 22;</code>
   */
  public static final int BSD_VALUE = 22;
  /**
   * <code>BTN = 23;</code>
   */
  public static final int BTN_VALUE = 23;
  /**
   * <code>BWP = 24;</code>
   */
  public static final int BWP_VALUE = 24;
  /**
   * <code>BYN = 25;</code>
   */
  public static final int BYN_VALUE = 25;
  /**
   * <code>BZD = 26;</code>
   */
  public static final int BZD_VALUE = 26;
  /**
   * <code>CAD = 27;</code>
   */
  public static final int CAD_VALUE = 27;
  /**
   * <code>CDF = 28;</code>
   */
  public static final int CDF_VALUE = 28;
  /**
   * <code>CHF = 29;</code>
   */
  public static final int CHF_VALUE = 29;
  /**
   * <code>CLP = 30;</code>
   */
  public static final int CLP_VALUE = 30;
  /**
   * <code>CNY = 31;</code>
   */
  public static final int CNY_VALUE = 31;
  /**
   * <code>COP = 32;</code>
   */
  public static final int COP_VALUE = 32;
  /**
   * <code>CRC = 33;</code>
   */
  public static final int CRC_VALUE = 33;
  /**
   * <code>CUP = 34;</code>
   */
  public static final int CUP_VALUE = 34;
  /**
   * <code>CVE = 35;</code>
   */
  public static final int CVE_VALUE = 35;
  /**
   * <code>CZK = 36;</code>
   */
  public static final int CZK_VALUE = 36;
  /**
   * <code>DJF = 37;</code>
   */
  public static final int DJF_VALUE = 37;
  /**
   * <code>DKK = 38;</code>
   */
  public static final int DKK_VALUE = 38;
  /**
   * <code>DOP = 39;</code>
   */
  public static final int DOP_VALUE = 39;
  /**
   * <code>DZD = 40;</code>
   */
  public static final int DZD_VALUE = 40;
  /**
   * <code>EGP = 41;</code>
   */
  public static final int EGP_VALUE = 41;
  /**
   * <code>ERN = 42;</code>
   */
  public static final int ERN_VALUE = 42;
  /**
   * <code>ETB = 43;</code>
   */
  public static final int ETB_VALUE = 43;
  /**
   * <code>EUR = 44;</code>
   */
  public static final int EUR_VALUE = 44;
  /**
   * <code>FJD = 45;</code>
   */
  public static final int FJD_VALUE = 45;
  /**
   * <code>FKP = 46;</code>
   */
  public static final int FKP_VALUE = 46;
  /**
   * <code>GBP = 47;</code>
   */
  public static final int GBP_VALUE = 47;
  /**
   * <code>GEL = 48;</code>
   */
  public static final int GEL_VALUE = 48;
  /**
   * <code>GHS = 49;</code>
   */
  public static final int GHS_VALUE = 49;
  /**
   * <code>GIP = 50;</code>
   */
  public static final int GIP_VALUE = 50;
  /**
   * <code>GMD = 51;</code>
   */
  public static final int GMD_VALUE = 51;
  /**
   * <code>GNF = 52;</code>
   */
  public static final int GNF_VALUE = 52;
  /**
   * <code>GTQ = 53;</code>
   */
  public static final int GTQ_VALUE = 53;
  /**
   * <code>GYD = 54;</code>
   */
  public static final int GYD_VALUE = 54;
  /**
   * <code>HKD = 55;</code>
   */
  public static final int HKD_VALUE = 55;
  /**
   * <code>HNL = 56;</code>
   */
  public static final int HNL_VALUE = 56;
  /**
   * <code>HRK = 57;</code>
   */
  public static final int HRK_VALUE = 57;
  /**
   * <code>HTG = 58;</code>
   */
  public static final int HTG_VALUE = 58;
  /**
   * <code>HUF = 59;</code>
   */
  public static final int HUF_VALUE = 59;
  /**
   * <code>IDR = 60;</code>
   */
  public static final int IDR_VALUE = 60;
  /**
   * <code>ILS = 61;</code>
   */
  public static final int ILS_VALUE = 61;
  /**
   * <code>INR = 62;</code>
   */
  public static final int INR_VALUE = 62;
  /**
   * <code>IQD = 63;</code>
   */
  public static final int IQD_VALUE = 63;
  /**
   * <code>IRR = 64;</code>
   */
  public static final int IRR_VALUE = 64;
  /**
   * <code>ISK = 65;</code>
   */
  public static final int ISK_VALUE = 65;
  /**
   * <code>JMD = 66;</code>
   */
  public static final int JMD_VALUE = 66;
  /**
   * <code>JOD = 67;</code>
   */
  public static final int JOD_VALUE = 67;
  /**
   * <code>JPY = 68;</code>
   */
  public static final int JPY_VALUE = 68;
  /**
   * <code>KES = 69;</code>
   */
  public static final int KES_VALUE = 69;
  /**
   * <code>KGS = 70;</code>
   */
  public static final int KGS_VALUE = 70;
  /**
   * <code>KHR = 71;</code>
   */
  public static final int KHR_VALUE = 71;
  /**
   * <code>KPW = 72;</code>
   */
  public static final int KPW_VALUE = 72;
  /**
   * <code>KWD = 73;</code>
   */
  public static final int KWD_VALUE = 73;
  /**
   * <code>KYD = 74;</code>
   */
  public static final int KYD_VALUE = 74;
  /**
   * <code>KZT = 75;</code>
   */
  public static final int KZT_VALUE = 75;
  /**
   * <code>LAK = 76;</code>
   */
  public static final int LAK_VALUE = 76;
  /**
   * <code>LBP = 77;</code>
   */
  public static final int LBP_VALUE = 77;
  /**
   * <code>LKR = 78;</code>
   */
  public static final int LKR_VALUE = 78;
  /**
   * <code>LRD = 79;</code>
   */
  public static final int LRD_VALUE = 79;
  /**
   * <code>LSL = 80;</code>
   */
  public static final int LSL_VALUE = 80;
  /**
   * <code>LYD = 81;</code>
   */
  public static final int LYD_VALUE = 81;
  /**
   * <code>MAD = 82;</code>
   */
  public static final int MAD_VALUE = 82;
  /**
   * <code>MDL = 83;</code>
   */
  public static final int MDL_VALUE = 83;
  /**
   * <code>MGA = 84;</code>
   */
  public static final int MGA_VALUE = 84;
  /**
   * <code>MKD = 85;</code>
   */
  public static final int MKD_VALUE = 85;
  /**
   * <code>MMK = 86;</code>
   */
  public static final int MMK_VALUE = 86;
  /**
   * <code>MNT = 87;</code>
   */
  public static final int MNT_VALUE = 87;
  /**
   * <code>MOP = 88;</code>
   */
  public static final int MOP_VALUE = 88;
  /**
   * <code>MRU = 89;</code>
   */
  public static final int MRU_VALUE = 89;
  /**
   * <code>MUR = 90;</code>
   */
  public static final int MUR_VALUE = 90;
  /**
   * <code>MVR = 91;</code>
   */
  public static final int MVR_VALUE = 91;
  /**
   * <code>MWK = 92;</code>
   */
  public static final int MWK_VALUE = 92;
  /**
   * <code>MXN = 93;</code>
   */
  public static final int MXN_VALUE = 93;
  /**
   * <code>MYR = 94;</code>
   */
  public static final int MYR_VALUE = 94;
  /**
   * <code>MZN = 95;</code>
   */
  public static final int MZN_VALUE = 95;
  /**
   * <code>NAD = 96;</code>
   */
  public static final int NAD_VALUE = 96;
  /**
   * <code>NGN = 97;</code>
   */
  public static final int NGN_VALUE = 97;
  /**
   * <code>NIO = 98;</code>
   */
  public static final int NIO_VALUE = 98;
  /**
   * <code>NOK = 99;</code>
   */
  public static final int NOK_VALUE = 99;
  /**
   * <code>NPR = 100;</code>
   */
  public static final int NPR_VALUE = 100;
  /**
   * <code>NZD = 101;</code>
   */
  public static final int NZD_VALUE = 101;
  /**
   * <code>OMR = 102;</code>
   */
  public static final int OMR_VALUE = 102;
  /**
   * <code>PAB = 103;</code>
   */
  public static final int PAB_VALUE = 103;
  /**
   * <code>PEN = 104;</code>
   */
  public static final int PEN_VALUE = 104;
  /**
   * <code>PGK = 105;</code>
   */
  public static final int PGK_VALUE = 105;
  /**
   * <code>PHP = 106;</code>
   */
  public static final int PHP_VALUE = 106;
  /**
   * <code>PKR = 107;</code>
   */
  public static final int PKR_VALUE = 107;
  /**
   * <code>PLN = 108;</code>
   */
  public static final int PLN_VALUE = 108;
  /**
   * <code>PYG = 109;</code>
   */
  public static final int PYG_VALUE = 109;
  /**
   * <code>RON = 110;</code>
   */
  public static final int RON_VALUE = 110;
  /**
   * <code>RSD = 111;</code>
   */
  public static final int RSD_VALUE = 111;
  /**
   * <code>RUB = 112;</code>
   */
  public static final int RUB_VALUE = 112;
  /**
   * <code>RWF = 113;</code>
   */
  public static final int RWF_VALUE = 113;
  /**
   * <code>SAR = 114;</code>
   */
  public static final int SAR_VALUE = 114;
  /**
   * <code>SBD = 115;</code>
   */
  public static final int SBD_VALUE = 115;
  /**
   * <code>SCR = 116;</code>
   */
  public static final int SCR_VALUE = 116;
  /**
   * <code>SDG = 117;</code>
   */
  public static final int SDG_VALUE = 117;
  /**
   * <code>SEK = 118;</code>
   */
  public static final int SEK_VALUE = 118;
  /**
   * <code>SGD = 119;</code>
   */
  public static final int SGD_VALUE = 119;
  /**
   * <code>SHP = 120;</code>
   */
  public static final int SHP_VALUE = 120;
  /**
   * <code>SLL = 121;</code>
   */
  public static final int SLL_VALUE = 121;
  /**
   * <code>SOS = 122;</code>
   */
  public static final int SOS_VALUE = 122;
  /**
   * <code>SRD = 123;</code>
   */
  public static final int SRD_VALUE = 123;
  /**
   * <code>STN = 124;</code>
   */
  public static final int STN_VALUE = 124;
  /**
   * <code>SYP = 125;</code>
   */
  public static final int SYP_VALUE = 125;
  /**
   * <code>THB = 126;</code>
   */
  public static final int THB_VALUE = 126;
  /**
   * <code>TJS = 127;</code>
   */
  public static final int TJS_VALUE = 127;
  /**
   * <code>TMT = 128;</code>
   */
  public static final int TMT_VALUE = 128;
  /**
   * <code>TND = 129;</code>
   */
  public static final int TND_VALUE = 129;
  /**
   * <code>TOP = 130;</code>
   */
  public static final int TOP_VALUE = 130;
  /**
   * <code>TRY = 131;</code>
   */
  public static final int TRY_VALUE = 131;
  /**
   * <code>TTD = 132;</code>
   */
  public static final int TTD_VALUE = 132;
  /**
   * <code>TWD = 133;</code>
   */
  public static final int TWD_VALUE = 133;
  /**
   * <code>TZS = 134;</code>
   */
  public static final int TZS_VALUE = 134;
  /**
   * <code>UAH = 135;</code>
   */
  public static final int UAH_VALUE = 135;
  /**
   * <code>UGX = 136;</code>
   */
  public static final int UGX_VALUE = 136;
  /**
   * <code>UYU = 137;</code>
   */
  public static final int UYU_VALUE = 137;
  /**
   * <code>UZS = 138;</code>
   */
  public static final int UZS_VALUE = 138;
  /**
   * <code>VEF = 139;</code>
   */
  public static final int VEF_VALUE = 139;
  /**
   * <code>VND = 140;</code>
   */
  public static final int VND_VALUE = 140;
  /**
   * <code>VUV = 141;</code>
   */
  public static final int VUV_VALUE = 141;
  /**
   * <code>WST = 142;</code>
   */
  public static final int WST_VALUE = 142;
  /**
   * <code>XAF = 143;</code>
   */
  public static final int XAF_VALUE = 143;
  /**
   * <code>XCD = 144;</code>
   */
  public static final int XCD_VALUE = 144;
  /**
   * <code>XPF = 145;</code>
   */
  public static final int XPF_VALUE = 145;
  /**
   * <code>YER = 146;</code>
   */
  public static final int YER_VALUE = 146;
  /**
   * <code>ZAR = 147;</code>
   */
  public static final int ZAR_VALUE = 147;
  /**
   * <code>ZMW = 148;</code>
   */
  public static final int ZMW_VALUE = 148;
  /**
   * <code>ZWL = 149;</code>
   */
  public static final int ZWL_VALUE = 149;


  @Override
  public final int getNumber() {
    // This check keeps the -1 stored in UNRECOGNIZED's value field from ever being returned as a
    // wire number.
    if (this == UNRECOGNIZED) {
      // Callers that may hold UNRECOGNIZED must test for it before calling getNumber, or catch
      // this exception.
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    // For every other entry this is the number given in its constant declaration; for example, EUR
    // gives 44.
    return value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static Currency valueOf(int value) {
    // Gives the same result as forNumber, including null for unlisted numbers. Unlike the enum's
    // implicit valueOf(String), it does not throw for an unknown input.
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static Currency forNumber(int value) {
    // Maps a wire number to its entry, or returns null when none is listed. For an unknown number
    // the result here is null, not UNRECOGNIZED, so callers must check for null. For example, 5,
    // 150 and -1 all return null.
    switch (value) {
      // 0 is the number an unset enum field reads as, so it maps to UNKNOWN_CUREENCY rather than
      // to a real currency.
      case 0: return UNKNOWN_CUREENCY;
      case 1: return KRW;
      case 2: return USD;
      case 3: return AED;
      case 4: return AFN;
      // There is no case for 5: numbering jumps from AFN at 4 to AMD at 6. So 5 is handled like
      // any other unlisted number and yields null.
      case 6: return AMD;
      case 7: return AOA;
      case 8: return ARS;
      case 9: return AUD;
      case 10: return AWG;
      case 11: return AZN;
      case 12: return BAM;
      case 13: return BBD;
      case 14: return BDT;
      case 15: return BGN;
      case 16: return BHD;
      case 17: return BIF;
      case 18: return BMD;
      case 19: return BND;
      case 20: return BOB;
      case 21: return BRL;
      case 22: return BSD;
      case 23: return BTN;
      case 24: return BWP;
      case 25: return BYN;
      case 26: return BZD;
      case 27: return CAD;
      case 28: return CDF;
      case 29: return CHF;
      case 30: return CLP;
      case 31: return CNY;
      case 32: return COP;
      case 33: return CRC;
      case 34: return CUP;
      case 35: return CVE;
      case 36: return CZK;
      case 37: return DJF;
      case 38: return DKK;
      case 39: return DOP;
      case 40: return DZD;
      case 41: return EGP;
      case 42: return ERN;
      case 43: return ETB;
      case 44: return EUR;
      case 45: return FJD;
      case 46: return FKP;
      case 47: return GBP;
      case 48: return GEL;
      case 49: return GHS;
      case 50: return GIP;
      case 51: return GMD;
      case 52: return GNF;
      case 53: return GTQ;
      case 54: return GYD;
      case 55: return HKD;
      case 56: return HNL;
      case 57: return HRK;
      case 58: return HTG;
      case 59: return HUF;
      case 60: return IDR;
      case 61: return ILS;
      case 62: return INR;
      case 63: return IQD;
      case 64: return IRR;
      case 65: return ISK;
      case 66: return JMD;
      case 67: return JOD;
      case 68: return JPY;
      case 69: return KES;
      case 70: return KGS;
      case 71: return KHR;
      case 72: return KPW;
      case 73: return KWD;
      case 74: return KYD;
      case 75: return KZT;
      case 76: return LAK;
      case 77: return LBP;
      case 78: return LKR;
      case 79: return LRD;
      case 80: return LSL;
      case 81: return LYD;
      case 82: return MAD;
      case 83: return MDL;
      case 84: return MGA;
      case 85: return MKD;
      case 86: return MMK;
      case 87: return MNT;
      case 88: return MOP;
      case 89: return MRU;
      case 90: return MUR;
      case 91: return MVR;
      case 92: return MWK;
      case 93: return MXN;
      case 94: return MYR;
      case 95: return MZN;
      case 96: return NAD;
      case 97: return NGN;
      case 98: return NIO;
      case 99: return NOK;
      case 100: return NPR;
      case 101: return NZD;
      case 102: return OMR;
      case 103: return PAB;
      case 104: return PEN;
      case 105: return PGK;
      case 106: return PHP;
      case 107: return PKR;
      case 108: return PLN;
      case 109: return PYG;
      case 110: return RON;
      case 111: return RSD;
      case 112: return RUB;
      case 113: return RWF;
      case 114: return SAR;
      case 115: return SBD;
      case 116: return SCR;
      case 117: return SDG;
      case 118: return SEK;
      case 119: return SGD;
      case 120: return SHP;
      case 121: return SLL;
      case 122: return SOS;
      case 123: return SRD;
      case 124: return STN;
      case 125: return SYP;
      case 126: return THB;
      case 127: return TJS;
      case 128: return TMT;
      case 129: return TND;
      case 130: return TOP;
      case 131: return TRY;
      case 132: return TTD;
      case 133: return TWD;
      case 134: return TZS;
      case 135: return UAH;
      case 136: return UGX;
      case 137: return UYU;
      case 138: return UZS;
      case 139: return VEF;
      case 140: return VND;
      case 141: return VUV;
      case 142: return WST;
      case 143: return XAF;
      case 144: return XCD;
      case 145: return XPF;
      case 146: return YER;
      case 147: return ZAR;
      case 148: return ZMW;
      case 149: return ZWL;
      // Any number outside 0 to 4 and 6 to 149 ends up here, negatives included.
      default: return null;
    }
  }

  /**
   * This is the lookup the protobuf runtime uses for this enum. It resolves numbers exactly as
   * forNumber does, so the two cannot disagree.
   */
  public static com.google.protobuf.Internal.EnumLiteMap<Currency>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * Built once during class initialization. Delegating to forNumber keeps a single number table to
   * maintain.
   */
  private static final com.google.protobuf.Internal.EnumLiteMap<
      Currency> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<Currency>() {
          @Override
          public final Currency findValueByNumber(int number) {
            // Returns null for unlisted numbers, the same result forNumber gives.
            return Currency.forNumber(number);
          }
        };

  /**
   * Returns the shared verifier. It holds no state, so one instance serves every caller.
   */
  public static com.google.protobuf.Internal.EnumVerifier 
      internalGetVerifier() {
    return CurrencyVerifier.INSTANCE;
  }

  /**
   * Treats a number as known exactly when forNumber maps it. Any change to the cases in forNumber
   * changes this answer with no further edits.
   */
  static final class CurrencyVerifier implements 
       com.google.protobuf.Internal.EnumVerifier{
          static final com.google.protobuf.Internal.EnumVerifier
              INSTANCE = new CurrencyVerifier();

          /**
           * Private so that INSTANCE stays the only instance.
           */
          private CurrencyVerifier() {}

          @Override
          public final boolean isInRange(int number) {
            // For example, isInRange(44) is true for EUR, while isInRange(5), isInRange(150) and
            // isInRange(-1) are all false.
            return Currency.forNumber(number) != null;
          }
        }

  /**
   * Holds the wire number of the entry, or -1 for UNRECOGNIZED. It is set once, by the
   * constructor.
   */
  private final int value;

  /**
   * Runs once per constant during class initialization, so value never changes afterward.
   */
  private Currency(int value) {
    this.value = value;
  }
}
