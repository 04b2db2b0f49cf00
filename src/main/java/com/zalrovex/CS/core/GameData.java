/*
 * Holds the game's shared static state and rules. A class initializer groups weapon configuration
 * rows by gun type and restores or creates the saved player record, and most later methods read or
 * change that record and then persist it through savePlayerData. Purchases go through spendGold,
 * which deducts money or, on a shortfall, opens a dialog or screen, so callers only check its
 * boolean. Gun stats come from config rows matched by group (upgrade level) and part: 0 is
 * accuracy and drift, 1 is magazine and reload, 2 is damage and shot delay. Scene progress is
 * keyed by a global scene name made of a letter, one city digit and two scene digits.
 */
package com.zalrovex.CS.core;

import android.util.Log;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalrovex.CS.CSActivity;
import com.zalrovex.CS.GameConfig;
import com.zalrovex.CS.object.ArmoredCar;
import com.zalrovex.CS.object.Gun;
import com.zalrovex.CS.object.PlayerData;
import com.zalrovex.CS.screens.ScreenController;
import com.garrilio.lib.resource.ResourceLoader;
import com.garrilio.lib.data.Storage;
import com.garrilio.lib.screen.ScreenManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GameData
{
  /**
   * Maps gun type to a display key; elsewhere type -1 is treated as the pistol and type 8 as the
   * RPG, and both get special handling in equipping and ammo.
   */
  public static Map<Integer,String> weaponNames=new HashMap<Integer,String>();
  public static Map<Integer,String> soundFileNames=new HashMap<Integer,String>();
  public static PlayerData playerData;
  /**
   * Config rows per gun type. createGun and getGunPartsTotalPrice read list indexes 0, 1 and 2
   * directly, so the first three rows of each type must be the base rows for parts 0, 1 and 2, in
   * that order.
   */
  public static SparseArray<List<JSONObject>> weaponConfigs;

  static
  {
    soundFileNames.put(1,"ui_explode1.ogg");
    soundFileNames.put(2,"ui_explode2.ogg");
    soundFileNames.put(3,"move_helicopter.ogg");
    soundFileNames.put(4,"move_tank.ogg");
    soundFileNames.put(5,"fireenemy_12.ogg");
    soundFileNames.put(6,"fireenemy_56.ogg");
    soundFileNames.put(7,"fireenemy_347.ogg");
    soundFileNames.put(8,"fire_RPG.ogg");
    soundFileNames.put(9,"fire_BOSS2.ogg");
    soundFileNames.put(10,"fire_tank.ogg");

    weaponNames.put(-1,"0_PISTOL");
    weaponNames.put(0,"1_MP5");weaponNames.put(1,"2_SCAR");
    weaponNames.put(2,"3_ACR");weaponNames.put(3,"4_AK47");
    weaponNames.put(4,"5_M16");weaponNames.put(5,"6_FAMAS");
    weaponNames.put(6,"7_AUG");weaponNames.put(7,"8_M249");weaponNames.put(8,"9_RPG6");
    weaponConfigs=new SparseArray<List<JSONObject>>();
    JSONArray ja=JSONArray.parseArray(ResourceLoader.loadText("weapon"));
    int type;
    // Rows are appended in file order, so a type's list order follows the order of the resource.
    for(Object o:ja)
    {
      JSONObject json=(JSONObject)o;
      type=json.getIntValue("type");
      List<JSONObject> cfgs=weaponConfigs.get(type);
      if(cfgs==null)cfgs=new ArrayList<JSONObject>();
      cfgs.add(json);
      weaponConfigs.put(type,cfgs);
    }
    // On first run a fresh record is stored and committed under the same key that savePlayerData
    // later writes; on later runs the stored object is cast back.
    if(!Storage.contains("123"))
    {
      playerData=new PlayerData();
      Storage.put("123",playerData);
      Storage.commit();
    }else playerData=(PlayerData)Storage.get("123");
  }

  /**
   * Returns the lowest of the first three part levels; for example, parts {2,0,1} give 0.
   */
  public static int getMinPartLevel(Gun gun)
  {
    int[] groupLevels=gun.getGunParts();
    int l=groupLevels[0];
    if(groupLevels[1]<l)l=groupLevels[1];
    if(groupLevels[2]<l)l=groupLevels[2];
    return l;
  }

  // Samples y=b*x^2+a*x through (w/2, h+h/10) and (w, h) in 50 steps
  public static List<float[]> computeArcPoints(float w,float h)
  {
    List<float[]> points=new ArrayList<float[]>();

    float[] xy;
    float half=w/2;
    float top=h/10+h;
    // Worked example: with w=100 and h=100, half=50 and top=110, so
    // a=(250000-1100000)/(250000-500000)=3.4 and b=(110-170)/2500=-0.024, which gives y=100 at
    // x=100.
    float a=(half*half*h-top*w*w)/(half*half*w-half*w*w);
    float b=(top-a*half)/(half*half);
    // x starts at 0 and stops before reaching w. Comparing absolute values lets a negative w step
    // leftward, and w=0 yields an empty list.
    for(float x=0;Math.abs(x)<Math.abs(w);x+=w/50)
    {
      xy=new float[2];
      // The absolute value keeps every sampled height non-negative.
      float y=Math.abs(b*x*x+a*x);
      xy[0]=x;
      xy[1]=y;
      points.add(xy);
    }
    return points;
  }

  public static void savePlayerData()
  {
    Storage.put("123", playerData);
    Storage.commit();
  }

  /**
   * Only owned guns can be equipped. The pistol and the RPG are added alongside whatever is
   * equipped. Any other type first evicts the first other non-pistol, non-RPG entry found, so it
   * replaces the current primary gun.
   */
  public static void equipGun(int type)
  {
    Map<Integer,Gun> gunMap=playerData.getOwnGunMap();
    if(gunMap.containsKey(Integer.valueOf(type)))
    {
      Gun gun=gunMap.get(Integer.valueOf(type));
      Map<Integer,Gun> equipMap=playerData.getEquipGunMap();

      if(type!=8&&type!=-1)
      {
        // Removing during the key iteration is followed at once by break, so the iterator is not
        // advanced after the change.
        for(Integer gt:equipMap.keySet())
          if(gt!=-1&&gt!=8)
          {
            equipMap.remove(gt);
            break;
          }
      }
      equipMap.put(Integer.valueOf(type),gun);

      playerData.setEquipGunMap(equipMap);
    }else
      Log.e("equipGunError","can not equip gun that gunType="+type);
  }
  public static void showDialogMessage(String message)
  {
    // Inserts a single line break after 14 characters, or after 28 on the google platform. A
    // 30-character message on the default platform becomes 14 characters, a newline, and then 16
    // characters.
    int autoWrapline=14;
    if(GameConfig.platform.equals("google"))autoWrapline=28;
    if(message.length()>autoWrapline)
    {
      StringBuilder sb=new StringBuilder(message);
      sb.insert(autoWrapline,"\n");
      message=sb.toString();
    }

    ScreenController.setDialogMessage(message);
    ScreenManager.openScreen(null,"dialog");
  }
  public static void setTutorialStep(short step)
  {
    playerData.setGuideStep(step);
    savePlayerData();
  }
  public static boolean isPartUnlocked(int gunType,int part)
  {
    // An entry of zero or more counts as unlocked; -1 is the locked marker, as advanceSceneUnlock
    // also treats it.
    return playerData.getLevelData().get(gunType).get(part)>=0;
  }
  public static boolean upgradeArmoredCar(int pos,int level,int price)
  {
    ArmoredCar car=playerData.getCar();
    boolean result;
    // The grade changes, and the gold deduction made by spendGold is saved, only when the purchase
    // succeeds.
    if(spendGold(price))
    {
      car.setGrade(pos,level);
      savePlayerData();
      result=true;

    }else result=false;
    return result;
  }
  /**
   * Returns the first equipped type that is neither the pistol nor the RPG, in the map's key
   * order, or -1 when only those two are equipped.
   */
  public static int getFirstEquippedGunType()
  {
    int gunType=-1;
    Set<Integer> equippedGuns=playerData.getEquipGunMap().keySet();

    for(Integer type:equippedGuns)
      if(type!=-1&&type!=8)
      {
        gunType=type;
        break;
      }

    return gunType;
  }
  /**
   * Builds a gun at base stats from config rows 2, 1 and 0. Accuracy is stored negated, as
   * applyGunPart does for part 0. The RPG starts with 10 rounds; other guns get -1 (unlimited)
   * when the unlimited-ammo flag is set, otherwise 200.
   */
  public static Gun createGun(int type)
  {
    List<JSONObject> confs=weaponConfigs.get(type);

    JSONObject conf=confs.get(2);
    int damage=conf.getIntValue("value1");
    int shootDelay=conf.getIntValue("value2");
    conf=confs.get(1);
    int chargerBulletCount=conf.getIntValue("value1");
    int reloadTime=conf.getIntValue("value2");
    conf=confs.get(0);
    int accuracy=-conf.getIntValue("value1");
    int drift=conf.getIntValue("value2");
    String name=conf.getString("name");

    return new Gun(damage,type==8?10:(playerData.isUnlimitedBullet()?-1:200),chargerBulletCount,accuracy,shootDelay,drift,name,reloadTime);
  }
  public static boolean upgradeGunPart(int type,int part,int price)
  {
    boolean levelUpOk=false;

    Gun gun=playerData.getOwnGunMap().get(type);
    int[] levels=gun.getGunParts();
    int level=levels[part];
    // Only the step from level 1 to level 2 is gated: it requires all three parts to be above 0.
    // Every other level goes straight to payment.
    boolean levelUpCheckOk=true;
    if(level==1)//升至黄金前三个部件须均为白银
    {
      levelUpCheckOk=false;
      levels=gun.getGunParts();
      for(int i=0;i<3;i++)
        if(levels[i]<=0)
        {
          levelUpCheckOk=false;
          break;
        }else levelUpCheckOk=true;
    }

    // Returns false either when the gate fails, with a dialog, or when spendGold refuses. In both
    // cases the part level is unchanged.
    if(levelUpCheckOk)
    {
      if(spendGold(price))
      {
        level++;
        // applyGunPart reloads the stats for the new level and saves the whole record, including
        // the gold already deducted.
        applyGunPart(type,part,level);
        levelUpOk=true;
      }
    }else
    {
      String message="必须买齐白银套件,才能购买黄金部件";
      if(GameConfig.platform.equals("google"))message="You must own all silver sets first.";
      showDialogMessage(message);
    }
    return levelUpOk;
  }

  /**
   * Adds a pistol only when none is equipped, then marks its ammo as unlimited (-1). This
   * overrides the 200 that createGun gives when the unlimited flag is off.
   */
  public static void ensurePistolEquipped()
  {
    if(!playerData.getEquipGunMap().containsKey(-1))
    {
      storeNewGun(-1);
      equipGun(-1);
      Gun pistol=playerData.getOwnGunMap().get(-1);
      pistol.setTotalBulletCounts(-1);
    }
  }

  /**
   * Reads the config row whose group equals the new level for this part. A missing row makes
   * getConfigValue return 0 for both values. Any part other than 0 or 1 falls into the damage
   * branch. Does nothing when the gun is not owned.
   */
  private static void applyGunPart(int type,int part,int level)
  {
    Gun gun=playerData.getOwnGunMap().get(type);
    if(gun!=null)
    {
      gun.setGunPart(part,level);
      int v1=getConfigValue(type,level,part,"value1");
      int v2=getConfigValue(type,level,part,"value2");
      if(part==0)
      {
        gun.setAccuracy(-v1);
        gun.setDrift(v2);
      }else if(part==1)
      {
        gun.setChargerBulletCount(v1);
        gun.setReloadTime(v2);
      }else
      {
        gun.setDamage(v1);
        gun.setShootDelay(v2);
      }
      playerData.getOwnGunMap().put(type,gun);
      savePlayerData();
    }
  }

  public static boolean buyAmmo(int type)
  {
    boolean buyOk;
    Gun gun=playerData.getOwnGunMap().get(type);
    int totalC=gun.getTotalBulletCounts();
    // Guns with unlimited ammo (-1) are refused before spendGold runs, so no gold is taken.
    // Otherwise 100 gold adds 200 rounds; for example, 150 rounds become 350.
    if(totalC!=-1&&spendGold(100))
    {
      totalC+=200;
      gun.setTotalBulletCounts(totalC);
      buyOk=true;
    }else buyOk=false;
    return buyOk;
  }

  /**
   * Sums partprice over the three base rows. buyGun uses this total as the gun's purchase price.
   */
  public static int getGunPartsTotalPrice(int type)
  {
    List<JSONObject> cfgs=weaponConfigs.get(type);
    int total=0;
    for(int i=0;i<3;i++)
    {
      JSONObject json=cfgs.get(i);
      total+=json.getInteger("partprice");
    }
    return total;
  }

  public static void advanceSceneUnlock()
  {
    String scnName=(String)Storage.getGlobal("sceneName");
    // Digits are converted to 0-based indexes; for example, "S203" gives city 1 and scene 2, so
    // scene 3 of city 1 is unlocked next.
    int city=Integer.parseInt(scnName.substring(1,2))-1;
    int scene=Integer.parseInt(scnName.substring(2,4))-1;
    if(scene<9)
    {
      Map<Integer,Integer> levelMap=playerData.getLevelData().get(city);
      scene++;
      int bestScore=levelMap.get(Integer.valueOf(scene));
      // -1 marks a locked scene. Setting it to 0 unlocks the scene with no score yet, and an
      // existing score is never overwritten.
      if(bestScore==-1)
      {
        levelMap.put(scene,0);
        savePlayerData();
      }
    }else if(city<4)
    {
      city++;
      scene=0;
      Map<Integer,Integer> levelMap=playerData.getLevelData().get(city);
      int bestScore=levelMap.get(Integer.valueOf(scene));
      if(bestScore==-1)
      {
        levelMap.put(scene,0);
        playerData.setMaxCity(city);
        savePlayerData();
      }
    }

  }
  public static void repairArmoredCar()
  {
    if(playerData.getCar().getLife()<=0)
    {
      playerData.getCar().setLife(400);
      savePlayerData();
    }
  }
  /**
   * Deducts only when the balance stays non-negative; for example, 250 gold against a price of 300
   * gives -50, so nothing is taken and false is returned. Does not save; callers persist.
   */
  public static boolean spendGold(int price)
  {
    boolean buyOk=false;
    int gold=playerData.getMoney();
    gold-=price;
    if(gold>=0)
    {
      playerData.setMoney(gold);
      buyOk=true;
    }else
    {
      // Shortfall handling: the google platform shows a dialog; otherwise VIP players get
      // applyCheat(4) in debug mode or a dialog, and non-VIP players are sent to the "vip" screen.
      if(GameConfig.platform.equals("google"))showDialogMessage("More gold required.");
      else if(playerData.isVIP())
      {
        if(GameConfig.debugMode)CSActivity.applyCheat(4);
        else showDialogMessage("金币不足");
      }else ScreenManager.openScreen(null,"vip");
    }
    return buyOk;
  }
  /**
   * Uses the 1-based digits directly: "S203" becomes "S204", "S209" becomes "S210", and "S210"
   * becomes "S301". "S510" matches no branch, so the name is left unchanged.
   */
  public static void advanceScene()
  {
    String scnName=(String)Storage.getGlobal("sceneName");
    int city=Integer.parseInt(scnName.substring(1,2));
    int scene=Integer.parseInt(scnName.substring(2,4));
    scnName="";
    if(scene<9)
    {
      scnName="S"+city+"0"+(scene+1);
    }else if(scene==9)
    {
      scnName="S"+city+"10";
    }else if(city<5)
    {
      city++;
      scnName="S"+city+"01";
    }
    // The empty string marks the case where no next scene exists, so the stored name is not
    // overwritten.
    if(!scnName.equals(""))Storage.setGlobal("sceneName",scnName);
  }

  public static boolean hasGun(int type)
  {
    return playerData.getOwnGunMap().containsKey(type);
  }

  public static boolean isLastScene()
  {
    String scnName=(String)Storage.getGlobal("sceneName");
    return scnName.equals("S510");
  }

  public static boolean isGunEquipped(int type)
  {
    return playerData.getEquipGunMap().containsKey(type);
  }

  public static void repairArmor()
  {
    ArmoredCar car=playerData.getCar();
    int armorLife=car.getLife();
    // Maximum life comes from the grade at car position 0.
    int maxLife=ArmoredCar.LIFE_BY_GRADE[car.getGrades()[0]];

    int price=300;
    if(spendGold(price))
    {
      // Adds 500 and caps at the maximum; for example, life 200 with a maximum of 600 becomes 600.
      int newLife=armorLife+500;
      newLife=(newLife<=maxLife)?newLife:maxLife;
      car.setLife(newLife);
      savePlayerData();
    }
  }
  /**
   * Equips the new gun right away, so a primary gun replaces the current primary through equipGun.
   */
  public static boolean buyGun(int gunType)
  {
    int price=getGunPartsTotalPrice(gunType);
    boolean result;
    if(spendGold(price))
    {
      result=true;
      storeNewGun(gunType);
      equipGun(gunType);
      savePlayerData();
    }else result=false;
    return result;
  }
  public static void unequipGun(int gunType)
  {
    Map<Integer,Gun> gunMap=playerData.getEquipGunMap();
    gunMap.remove(Integer.valueOf(gunType));
    playerData.setEquipGunMap(gunMap);
    savePlayerData();
  }
  public static boolean buyArmorRepair()
  {
    boolean result;
    // repairArmor takes the 300 gold itself; the repair was bought when the gold went down.
    int gold=playerData.getMoney();
    repairArmor();
    if(playerData.getMoney()<gold)
    {
      result=true;
    }else result=false;
    return result;
  }
  public static void useGrenade()
  {
    playerData.setGrenadeCount(playerData.getGrenadeCount()-1);
    savePlayerData();
  }
  public static short getCityLockAction(int city)
  {
    short rank;
    // 7 when city is within the highest unlocked city, else 6.
    if(city<=playerData.getMaxCity())rank=7;
    else rank=6;
    return rank;
  }
  public static void resetProgress()
  {
    playerData.activate();
    savePlayerData();
  }
  /**
   * Uses the same 0-based city and scene indexes as advanceSceneUnlock, and stores the score only
   * when it beats the saved one.
   */
  public static void saveBestScore(int totalScore)
  {
    String scnName=(String)Storage.getGlobal("sceneName");
    int city=Integer.parseInt(scnName.substring(1,2))-1;
    int scene=Integer.parseInt(scnName.substring(2,4))-1;
    Map<Integer,Integer> levelMap=playerData.getLevelData().get(city);
    int bestScore=levelMap.get(scene);
    if(totalScore>bestScore)
    {
      levelMap.put(scene,totalScore);
      playerData.getLevelData().put(city,levelMap);
      savePlayerData();
    }
  }
  /**
   * Takes the sound from the first row with group 0 and part 2, or returns null when there is
   * none; getReloadSound does the same with part 1.
   */
  public static String getFireSound(int type)
  {
    List<JSONObject> confs=weaponConfigs.get(type);
    String str=null;
    for(int i=0;i<confs.size();i++)
    {
      JSONObject json=confs.get(i);
      int group=json.getIntValue("group");
      int part=json.getIntValue("part");
      if(group==0&&part==2)
      {
        str=json.getString("firesnd");
        break;
      }
    }
    return str;
  }

  public static void grantVipPack()
  {
    // Each helper saves on its own. The RPG ammo is added only if an RPG is owned.
    GameData.playerData.grantVIP();
    GameData.addGold(20000);
    GameData.addGrenades(10);
    GameData.addRpgAmmo(30);
    GameData.savePlayerData();
  }

  public static String getReloadSound(int type)
  {
    List<JSONObject> confs=weaponConfigs.get(type);
    String str=null;
    for(int i=0;i<confs.size();i++)
    {
      JSONObject json=confs.get(i);
      int group=json.getIntValue("group");
      int part=json.getIntValue("part");
      if(group==0&&part==1)
      {
        str=json.getString("reloadsnd");
        break;
      }
    }
    return str;
  }
  public static void addTenGrenades()
  {
    playerData.setGrenadeCount(playerData.getGrenadeCount()+10);
    savePlayerData();
  }
  /**
   * Does nothing when the RPG is not owned.
   */
  public static void addThirtyRpgAmmo()
  {
    Gun gun=playerData.getOwnGunMap().get(Integer.valueOf(8));
    if(gun!=null)
    {
      gun.setTotalBulletCounts(gun.getTotalBulletCounts()+30);
      savePlayerData();
    }
  }
  public static void addGold(int gold)
  {
    playerData.setMoney(playerData.getMoney()+gold);
    savePlayerData();
  }

  /**
   * Sets every owned gun except the RPG to unlimited (-1); the RPG keeps a finite count. Guns
   * created later also start unlimited, because createGun checks the flag.
   */
  public static void grantUnlimitedAmmo()
  {
    playerData.grantUnlimitedBullet();
    Map<Integer,Gun> gunMap=playerData.getOwnGunMap();

    for(Integer key:gunMap.keySet())
      if(key!=8)
      {
        Gun gun=gunMap.get(key);
        gun.setTotalBulletCounts(-1);
      }
    savePlayerData();
  }

  private static void storeNewGun(int type)
  {
    Gun gun=createGun(type);
    Map<Integer,Gun> gunMap=playerData.getOwnGunMap();
    gunMap.put(type,gun);
    playerData.setOwnGunMap(gunMap);
  }

  public static void maxArmoredCarUpgrades()
  {
    ArmoredCar car=playerData.getCar();
    car.setGrade(0,3);
    car.setGrade(1,3);
    savePlayerData();
  }

  private static void addGrenades(int count)
  {
    playerData.setGrenadeCount(playerData.getGrenadeCount()+count);
    savePlayerData();
  }

  /**
   * Compares only the day-of-month number that saveToday stores.
   */
  public static boolean isNewDaySinceLastReward()
  {
    Calendar cal=Calendar.getInstance();
    int today=cal.get(Calendar.DAY_OF_MONTH);
    return today!=playerData.getLoginDate();
  }

  /**
   * Adds the gun only if it is not owned, and does not equip it.
   */
  private static void grantGun(int gunType)
  {
    if(!playerData.getOwnGunMap().containsKey(gunType))
    {
      storeNewGun(gunType);
      savePlayerData();
    }
  }

  public static void saveToday()
  {
    Calendar cal=Calendar.getInstance();
    int today=cal.get(Calendar.DAY_OF_MONTH);
    playerData.setLoginDate(today);
    savePlayerData();
  }

  private static void addRpgAmmo(int count)
  {
    if(playerData.getOwnGunMap().containsKey(Integer.valueOf(8)))
    {
      Gun gun=playerData.getOwnGunMap().get(Integer.valueOf(8));
      int totalC=gun.getTotalBulletCounts();
      totalC+=count;
      gun.setTotalBulletCounts(totalC);
      savePlayerData();
    }
  }

  /**
   * Returns the value from the first row whose group equals the level and whose part matches, or 0
   * when no row matches.
   */
  public static int getConfigValue(int type,int level,int part,String key)
  {
    int value=0;
    List<JSONObject> cfgList=GameData.weaponConfigs.get(type);
    for(int i=0;i<cfgList.size();i++)
    {
      JSONObject json=cfgList.get(i);
      int group=json.getIntValue("group");
      int pt=json.getIntValue("part");
      if(group==level&&pt==part)
      {
        value=json.getIntValue(key);
        break;
      }
    }
    return value;
  }

  /**
   * Reads the reward index without advancing it; advanceDailyRewardIndex moves it forward. Counts
   * 0 to 6 give the first-week rewards. Later counts cycle through count%7; for example, count 10
   * gives 3 and so 3 RPG rounds.
   */
  public static void grantDailyReward()
  {
    int count=playerData.getLoginCount();
    String message=null;
    if(count<7)
    {
      switch(count)
      {
        case 0:
          addGold(500);
          message="获得500金币";
          if(GameConfig.platform.equals("google"))message="You get 500 Gold.";
          break;
        case 1:
          grantGun(1);
          message="获得SCAR";
          if(GameConfig.platform.equals("google"))message="You get SCAR";
          break;
        case 2:
          addGrenades(2);
          message="获得2枚手雷";
          if(GameConfig.platform.equals("google"))message="You get 2* Grenade.";
          break;
        case 3:
          addGold(600);
          message="获得600金币";
          if(GameConfig.platform.equals("google"))message="You get 600 Gold.";
          break;
        case 4:
          grantGun(3);
          message="获得AK47";
          if(GameConfig.platform.equals("google"))message="You get AK47";
          break;
        case 5:
          addGrenades(2);
          message="获得2枚手雷";
          if(GameConfig.platform.equals("google"))message="You get 2* Grenade.";
          break;
        case 6:
          addRpgAmmo(5);
          message="获得5枚RPG弹药";
          if(GameConfig.platform.equals("google"))message="You get 5*RPG Bullets.";
          break;
      }
      // Only sets the dialog text; no screen is opened here.
      if(message!=null)ScreenController.setDialogMessage(message);
    }else
    {
      int suffix=count%7;
      switch(suffix)
      {
        case 0:
          addGold(300);
          message="获得300金币";
          if(GameConfig.platform.equals("google"))message="You get 300 Gold.";
          break;
        case 1:
          addGrenades(1);
          message="获得1枚手雷";
          if(GameConfig.platform.equals("google"))message="You get 1* Grenade.";
          break;
        case 2:
          addGold(300);
          message="获得300金币";
          if(GameConfig.platform.equals("google"))message="You get 300 Gold.";
          break;
        case 3:
          addRpgAmmo(3);
          message="获得3枚RPG弹药";
          if(GameConfig.platform.equals("google"))message="You get 3*RPG Bullets.";
          break;
        case 4:
          addGold(300);
          message="获得300金币";
          if(GameConfig.platform.equals("google"))message="You get 300 Gold.";
          break;
        case 5:
          addGrenades(1);
          message="获得1枚手雷";
          if(GameConfig.platform.equals("google"))message="You get 1* Grenade.";
          break;
        case 6:
          addGold(300);
          message="获得300金币";
          if(GameConfig.platform.equals("google"))message="You get 300 Gold.";
          break;
      }
      if(message!=null)ScreenController.setDialogMessage(message);
    }
  }

  public static void advanceDailyRewardIndex()
  {
    int count=playerData.getLoginCount();
    // saveToday both records today's day and persists the new count.
    playerData.setLoginCount(count+1);
    saveToday();
  }

  /**
   * Gives 5 grenades and an equipped RPG, adds and equips an MP5 (type 0) if missing, then sets
   * all three MP5 parts to level 2 with their config stats.
   */
  public static void grantStarterItems()
  {
    GameData.addGrenades(5);
    GameData.storeNewGun(8);//RPG
    GameData.equipGun(8);
    Gun firstGun=GameData.playerData.getOwnGunMap().get(Integer.valueOf(0));
    if(firstGun==null)
    {
      GameData.storeNewGun(0);//MP5
      GameData.equipGun(0);
    }
    GameData.applyGunPart(0,0,2);
    GameData.applyGunPart(0,1,2);
    GameData.applyGunPart(0,2,2);

    savePlayerData();
  }
  public static boolean shouldShowDailyReward()
  {
    // True only when billing is on, the player is not active, and the tip has already been marked
    // as shown.
    return GameConfig.billingEnabled&&!playerData.isActive()&&playerData.isShowedActiveTip();
  }
  public static void checkDailyReward()
  {
    if(GameConfig.billingEnabled)
      if(!playerData.isShowedActiveTip())
        playerData.markShowedActiveTip();
  }
  public static int getCurrentSceneNumber()
  {
    int scene=-1;
    String scnName=(String)Storage.getGlobal("sceneName");
    if(scnName!=null)
    {
      // Takes the last two characters as the scene number; for example, "S203" gives 3. Returns -1
      // when no scene name is set.
      scene=Integer.valueOf(scnName.substring(scnName.length()-2));
    }
    return scene;
  }

  public static void showPassTip()
  {
    String scnName=(String)Storage.getGlobal("sceneName");
    boolean ok=false;
    // The passtip flag is committed on the first visit to "S510" on any platform, but the dialog
    // only appears on mobileBase, so it can show at most once.
    if(scnName.equals("S510"))
      if(!Storage.getBoolean("passtip"))
      {
        Storage.put("passtip",true);
        Storage.commit();
        ok=true;
      }
    if(ok)
      if(GameConfig.platform.equals("mobileBase"))
        showDialogMessage("这都能通关,真是国家之栋梁,人类最后的希望！！");
  }
}
