/*
 * Stand-in for the SDK maker's native library "csalgorithmex", which can't be had: one JNI
 * function for each native method of com.solbevio.health.CSStandardAlgorithm, each computing its
 * figure from its own inputs with plain published formulas. An app ships the real library instead.
 * Weight in kg, height in cm, impedance in ohms; sex 1 is male, other values female; type is ignored.
 */
#include <jni.h>
#include <math.h>

typedef struct {
	float lbm, fm, bfr, tf, tfr, inf, exf, ee, msw, pm, slm, smm, bmr, vfr, od, wc, fc, mc;
	int bodyAge, score;
} Body;

static Body compose(float w, jbyte sex, float h, jint age, float imp)
{
	Body b;
	int male = sex == 1;
	/* Fat-free mass: Deurenberg et al. 1991, Int J Obes 15:17-25 (height in m, so H²·10⁴ in cm). */
	b.lbm = 0.340f * h * h / imp + 15.34f * h / 100 + 0.273f * w - 0.127f * age + 4.56f * male - 12.44f;
	b.fm = w - b.lbm;
	b.bfr = b.fm / w * 100;
	/* The fat-free body is 73.8% water, 19.4% protein and 6.8% mineral: Brozek et al. 1963. */
	b.tf = 0.738f * b.lbm;
	b.tfr = b.tf / w * 100;
	b.pm = 0.194f * b.lbm;
	b.msw = 0.068f * b.lbm;
	/* Extracellular water is 20% of body weight, the rest of body water intracellular: the 60-40-20 rule. */
	b.exf = 0.2f * w;
	b.inf = b.tf - b.exf;
	b.ee = b.exf / b.tf;
	/* Soft lean mass is fat-free mass less its mineral. */
	b.slm = b.lbm - b.msw;
	/* Skeletal muscle mass: Janssen et al. 2000, J Appl Physiol 89:465-471. */
	b.smm = 0.401f * h * h / imp + 3.825f * male - 0.071f * age + 5.102f;
	/* Basal metabolic rate in kcal from fat-free mass: Katch-McArdle. */
	b.bmr = 370 + 21.6f * b.lbm;
	/* Visceral fat is 10-20% of body fat in men and 5-8% in women: Wajchenberg 2000, Endocr Rev 21:697. */
	b.vfr = b.fm * (male ? 0.15f : 0.065f);
	/* Standard weight at BMI 22 (Japan Society for the Study of Obesity); the obesity degree is the
	 * percentage above it. */
	float sw = 22 * h * h / 10000;
	b.od = (w - sw) / sw * 100;
	/* Standard fat rate: the middle of the healthy range for ages 20-39, Gallagher et al. 2000,
	 * Am J Clin Nutr 72:694. Fat and muscle control reach it at the standard weight. */
	float sbfr = male ? 13.5f : 27;
	b.fc = sw * sbfr / 100 - b.fm;
	b.mc = sw * (100 - sbfr) / 100 - b.lbm;
	b.wc = b.fc + b.mc;
	/* Body age and score have no published formula: the stand-in's own rules, from the fat rate's
	 * distance to the standard and the obesity degree. */
	b.bodyAge = (int) lroundf(age + (b.bfr - sbfr) / 2);
	b.score = (int) lroundf(fmaxf(0, fminf(100, 100 - fabsf(b.bfr - sbfr) - fabsf(b.od) / 2)));
	return b;
}

#define GETTER(type, name, field) JNIEXPORT type JNICALL Java_com_solbevio_health_CSStandardAlgorithm_##name( \
		JNIEnv *env, jobject self, jfloat w, jbyte sex, jfloat h, jint age, jfloat imp, jint version) \
	{ return compose(w, sex, h, age, imp).field; }

GETTER(jfloat, getEXF, exf)
GETTER(jfloat, getInF, inf)
GETTER(jfloat, getTF, tf)
GETTER(jfloat, getTFR, tfr)
GETTER(jfloat, getLBM, lbm)
GETTER(jfloat, getSLM, slm)
GETTER(jfloat, getSMM, smm)
GETTER(jfloat, getPM, pm)
GETTER(jfloat, getFM, fm)
GETTER(jfloat, getBFR, bfr)
GETTER(jfloat, getEE, ee)
GETTER(jfloat, getOD, od)
GETTER(jfloat, getMC, mc)
GETTER(jfloat, getFC, fc)
GETTER(jfloat, getWC, wc)
GETTER(jfloat, getBMR, bmr)
GETTER(jfloat, getMSW, msw)
GETTER(jfloat, getVFR, vfr)
GETTER(jint, getBodyAge, bodyAge)
GETTER(jint, getScore, score)

/*
 * Segments: right and left arm read rHand and lHand, the legs rfLeg and lfLeg, the trunk center;
 * lfArm is not used. Segment lengths as fractions of height: Drillis and Contini 1966 (arm 0.332,
 * leg 0.491, trunk 0.288); segment masses as fractions of weight: Dempster 1955 (arm 0.050, leg
 * 0.161, trunk 0.497). Soft lean mass follows the conductor volume length²/impedance; its factor
 * 0.24 is the stand-in's own, fitted to typical segment readings.
 */
#define ARM_LENGTH 0.332f
#define LEG_LENGTH 0.491f
#define TRUNK_LENGTH 0.288f
#define ARM_MASS 0.050f
#define LEG_MASS 0.161f
#define TRUNK_MASS 0.497f

static float segmentLean(float h, float length, float imp)
{
	return 0.24f * length * length * h * h / imp;
}

static float segmentFatRate(float w, float h, float length, float mass, float imp)
{
	return (mass * w - segmentLean(h, length, imp)) / (mass * w) * 100;
}

#define SEGMENT(name, value) JNIEXPORT jfloat JNICALL Java_com_solbevio_health_CSStandardAlgorithm_##name( \
		JNIEnv *env, jobject self, jfloat w, jbyte sex, jfloat h, jint age, jfloat center, jfloat lfArm, \
		jfloat rfLeg, jfloat lfLeg, jfloat lHand, jfloat rHand, jint version) \
	{ return value; }

SEGMENT(getRABFR, segmentFatRate(w, h, ARM_LENGTH, ARM_MASS, rHand))
SEGMENT(getLABFR, segmentFatRate(w, h, ARM_LENGTH, ARM_MASS, lHand))
SEGMENT(getRLBFR, segmentFatRate(w, h, LEG_LENGTH, LEG_MASS, rfLeg))
SEGMENT(getLLBFR, segmentFatRate(w, h, LEG_LENGTH, LEG_MASS, lfLeg))
SEGMENT(getTRBFR, segmentFatRate(w, h, TRUNK_LENGTH, TRUNK_MASS, center))
SEGMENT(getRASLM, segmentLean(h, ARM_LENGTH, rHand))
SEGMENT(getLASLM, segmentLean(h, ARM_LENGTH, lHand))
SEGMENT(getRLSLM, segmentLean(h, LEG_LENGTH, rfLeg))
SEGMENT(getLLSLM, segmentLean(h, LEG_LENGTH, lfLeg))
SEGMENT(getTRSLM, segmentLean(h, TRUNK_LENGTH, center))

/*
 * Waist: the trunk as a cylinder of its length, its volume from lean and fat at 1.1 and 0.9 kg/l
 * (Siri 1961). Hip: the waist over the waist-to-hip ratio at which WHO (2008) starts the risk,
 * 0.90 for men and 0.85 for women.
 */
static float waist(float w, float h, float center)
{
	float lean = segmentLean(h, TRUNK_LENGTH, center);
	float volume = (lean / 1.1f + (TRUNK_MASS * w - lean) / 0.9f) * 1000;
	return 2 * sqrtf((float) M_PI * volume / (TRUNK_LENGTH * h));
}

SEGMENT(getWL, waist(w, h, center))
SEGMENT(getHL, waist(w, h, center) / (sex == 1 ? 0.90f : 0.85f))

/* encode and decode: an inverse pair, the key added and taken away. */
JNIEXPORT jfloat JNICALL Java_com_solbevio_health_CSStandardAlgorithm_encode(JNIEnv *env, jobject self,
		jfloat encodeID, jfloat keyW)
{
	return encodeID + keyW;
}

JNIEXPORT jfloat JNICALL Java_com_solbevio_health_CSStandardAlgorithm_decode(JNIEnv *env, jobject self,
		jfloat encodeID, jfloat keyW)
{
	return encodeID - keyW;
}
